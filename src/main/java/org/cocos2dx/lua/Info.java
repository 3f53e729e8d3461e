package org.cocos2dx.lua;

/**
 * The real-time voice session: app, environment, audio settings, and the room and user that the
 * wrapper's requests carry.
 */
public class Info {
	private String appId;
	private int env;
	private int sampleRate;
	private byte audioFormat;
	private String roomId;
	private String userId;

	public String getAppId() { return appId; }
	public void setAppId(String appId) { this.appId = appId; }
	public int getEnv() { return env; }
	public void setEnv(int env) { this.env = env; }
	public void setSampleRate(int sampleRate) { this.sampleRate = sampleRate; }
	public void setAudioFormat(byte audioFormat) { this.audioFormat = audioFormat; }
	public String getRoomId() { return roomId; }
	public void setRoomId(String roomId) { this.roomId = roomId; }
	public String getUserId() { return userId; }
	public void setUserId(String userId) { this.userId = userId; }
}
