/*
 * Stand-in for the iFlytek IM SDK's message-build callback.
 */
package com.iflytek.cloud.im.listener;

public interface BuildMsgResultCallback<T> {
    void onSuccess(T msg);

    void onError(Object source, int errorCode);
}
