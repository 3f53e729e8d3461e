/*
 * Stand-in for the iFlytek IM SDK's TextMsg, as ParseMsg reads it from a message body.
 */
package com.iflytek.cloud.im.entity.msg;

public class TextMsg {
    private final String text;

    public TextMsg(String text) {
        this.text = text;
    }

    public String getText() { return text; }
}
