/*
 * Stand-in for the CloudVoice SDK's login answer: result 0 is success.
 */
package com.cloudvoice.voice.lib.model.msg;

public class LoginRes {
    private final int result;
    private final String msg;

    public LoginRes(int result, String msg) {
        this.result = result;
        this.msg = msg;
    }

    public int getResult() { return result; }
    public String getMsg() { return msg; }
}
