/*
 * Stand-in for the iFlytek IM SDK's incoming message listener.
 */
package com.iflytek.cloud.im.listener;

import com.iflytek.cloud.im.entity.msg.MessageContent;

public interface MsgListener {
    void onMsg(MessageContent msgContent);
}
