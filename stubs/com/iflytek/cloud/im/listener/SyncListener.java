/*
 * Stand-in for the iFlytek IM SDK's sync listener.
 */
package com.iflytek.cloud.im.listener;

import com.iflytek.cloud.im.entity.msg.MessageContent;

import java.util.List;

public interface SyncListener {
    void onSyncComplete(List<MessageContent> msgs);
}
