/*
 * Stand-in for the iFlytek IM SDK's result callback.
 */
package com.iflytek.cloud.im.listener;

public interface ResultCallback<T> {
    void onSuccess(T result);

    void onError(int errorCode);
}
