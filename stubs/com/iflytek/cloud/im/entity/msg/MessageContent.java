/*
 * Stand-in for the iFlytek IM SDK's message: who sent it to whom, and whether it was read.
 */
package com.iflytek.cloud.im.entity.msg;

public class MessageContent {
    private final String cMsgID;
    private final String from;
    private final String to;
    private final boolean group;
    private boolean read;

    public MessageContent(String cMsgID, String from, String to, boolean group) {
        this.cMsgID = cMsgID;
        this.from = from;
        this.to = to;
        this.group = group;
    }

    public String getCMsgID() { return cMsgID; }
    public String getFrom() { return from; }
    public String getTo() { return to; }
    public boolean isGroup() { return group; }
    public boolean isRead() { return read; }
    public void setRead(boolean read) { this.read = read; }

    /**
     * The chat this message belongs to for user me: the group, or the other party; null when it
     * is not one of me's.
     */
    public String getChatId(String me) {
        return group || String.valueOf(from).equals(me) ? to : to.equals(me) ? from : null;
    }
}
