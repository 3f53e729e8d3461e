/*
 * Stand-in for the iFlytek IM SDK's PostRltText, as ParseMsg reads it from a message body.
 */
package com.iflytek.cloud.im.entity.msg;

public class PostRltText {
    private final String text;

    public PostRltText(String text) {
        this.text = text;
    }

    public String getText() { return text; }
}
