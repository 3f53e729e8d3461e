/*
 * Write-only holder for a voice message notification: callers fill it through setters, and its
 * fields are read only by reflection-based serialisation, so it has no getters.
 */
package org.cocos2dx.lua;

/**
 * What Lua's onMsgNotify gets, written by Gson: each field's name is its JSON key.
 */
public class CloudVoiceMsgNotifyData {
	/**
	 * A byte, so it is written as a small JSON number, not as a string.
	 */
	private byte msgType;
	private String appId;
	private String userId;
	private String roomId;
	private String msgBody;
	private String textMsg;
	private String voiceUrl;
	private String ext1;
	private String ext2;
	/**
	 * Stays 0 if its setter is never called; unset String fields stay null.
	 */
	private int voiceDuration;

	public void setMsgType(byte msgType) { this.msgType = msgType; }
	public void setAppId(String appId) { this.appId = appId; }
	public void setUserId(String userId) { this.userId = userId; }
	public void setRoomId(String roomId) { this.roomId = roomId; }
	public void setMsgBody(String msgBody) { this.msgBody = msgBody; }
	public void setTextMsg(String textMsg) { this.textMsg = textMsg; }
	public void setVoiceUrl(String voiceUrl) { this.voiceUrl = voiceUrl; }
	public void setExt1(String ext1) { this.ext1 = ext1; }
	public void setExt2(String ext2) { this.ext2 = ext2; }
	public void setVoiceDuration(int voiceDuration) { this.voiceDuration = voiceDuration; }
}
