/*
 * Stand-in for the CloudVoice SDK's mic request: type 1 takes the mic, 0 gives it back.
 */
package com.cloudvoice.voice.lib.model.msg;

public class MicReq extends RoomMsg {
    private byte micType;

    public byte getMicType() { return micType; }
    public void setMicType(byte micType) { this.micType = micType; }
}
