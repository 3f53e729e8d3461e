/*
 * Stand-in for the CloudVoice SDK's mic state of one user: status 1 holds the mic.
 */
package com.cloudvoice.voice.lib.model;

public class MicInfo {
    private final String userId;
    private final int micStatus;

    public MicInfo(String userId, int micStatus) {
        this.userId = userId;
        this.micStatus = micStatus;
    }

    public String getUserId() { return userId; }
    public int getMicStatus() { return micStatus; }
}
