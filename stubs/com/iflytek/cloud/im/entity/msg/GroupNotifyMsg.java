/*
 * Stand-in for the iFlytek IM SDK's group notices. GroupMsgContent is one notice: an invitation
 * from a member to join the group gid.
 */
package com.iflytek.cloud.im.entity.msg;

public class GroupNotifyMsg {
    public static class GroupMsgContent extends MessageContent {
        private final String gid;

        public GroupMsgContent(String cMsgID, String from, String to, String gid) {
            super(cMsgID, from, to, false);
            this.gid = gid;
        }

        public String getGid() { return gid; }
    }
}
