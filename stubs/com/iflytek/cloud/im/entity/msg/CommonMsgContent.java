/*
 * Stand-in for the iFlytek IM SDK's common message: a type ("txt", "img", "audio", "video",
 * "post_txt", "post_voice", "receipt") and a JSON body.
 */
package com.iflytek.cloud.im.entity.msg;

public class CommonMsgContent extends MessageContent {
    private final String msgType;
    private final int postType;
    private String msgBody;

    public CommonMsgContent(String cMsgID, String from, String to, boolean group, String msgType, String msgBody,
            int postType) {
        super(cMsgID, from, to, group);
        this.msgType = msgType;
        this.msgBody = msgBody;
        this.postType = postType;
    }

    public String getMsgType() { return msgType; }
    public int getPostType() { return postType; }
    public String getMsgBody() { return msgBody; }
    public void setMsgBody(String msgBody) { this.msgBody = msgBody; }
}
