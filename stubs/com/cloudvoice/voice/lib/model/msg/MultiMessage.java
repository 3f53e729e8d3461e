/*
 * Stand-in for the CloudVoice SDK's room message: type 1 to 3, text, voice address and length.
 */
package com.cloudvoice.voice.lib.model.msg;

public class MultiMessage extends RoomMsg {
    private byte msgType;
    private String msgBody;
    private String textMsg;
    private String voiceUrl;
    private String ext1;
    private String ext2;
    private int voiceDuration;

    public byte getMsgType() { return msgType; }
    public void setMsgType(byte msgType) { this.msgType = msgType; }
    public String getMsgBody() { return msgBody; }
    public String getTextMsg() { return textMsg; }
    public void setTextMsg(String textMsg) { this.textMsg = textMsg; }
    public String getVoiceUrl() { return voiceUrl; }
    public void setVoiceUrl(String voiceUrl) { this.voiceUrl = voiceUrl; }
    public String getExt1() { return ext1; }
    public String getExt2() { return ext2; }
    public int getVoiceDuration() { return voiceDuration; }
    public void setVoiceDuration(int voiceDuration) { this.voiceDuration = voiceDuration; }
}
