/*
 * Stand-in for the CloudVoice SDK's mic answer: result 0 is success, with the mic type granted.
 */
package com.cloudvoice.voice.lib.model.msg;

public class MicReqRes {
    private final int result;
    private final String msg;
    private final byte micType;

    public MicReqRes(int result, String msg, byte micType) {
        this.result = result;
        this.msg = msg;
        this.micType = micType;
    }

    public int getResult() { return result; }
    public String getMsg() { return msg; }
    public byte getMicType() { return micType; }
}
