/*
 * Stand-in for the iFlytek IM SDK's conversation: the messages with one contact or group.
 */
package com.iflytek.cloud.im.entity.conversation;

import com.iflytek.cloud.im.entity.msg.MessageContent;

public class Conversation {
    private final String contactId;
    private final MessageContent lastMsg;
    private final int unreadCount;

    public Conversation(String contactId, MessageContent lastMsg, int unreadCount) {
        this.contactId = contactId;
        this.lastMsg = lastMsg;
        this.unreadCount = unreadCount;
    }

    public String getContactId() { return contactId; }
    public MessageContent getLastMsg() { return lastMsg; }
    public int getUnreadCount() { return unreadCount; }
}
