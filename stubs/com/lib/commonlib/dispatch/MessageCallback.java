/*
 * Stand-in for the CloudVoice SDK's message callback.
 */
package com.lib.commonlib.dispatch;

public interface MessageCallback {
    void onStatus(int status, Object data);

    void onError(int errorCode, Object data);

    void onMessage(int msgCode, Object msg);

    void onSend(boolean success, int msgCode, Object msg);
}
