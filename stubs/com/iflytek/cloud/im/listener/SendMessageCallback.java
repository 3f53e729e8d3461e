/*
 * Stand-in for the iFlytek IM SDK's send callback.
 */
package com.iflytek.cloud.im.listener;

public interface SendMessageCallback<T> {
    void onSuccess(T msgId, long time);

    void onFaile(String error, int errorCode);
}
