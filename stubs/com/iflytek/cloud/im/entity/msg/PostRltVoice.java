/*
 * Stand-in for the iFlytek IM SDK's voice result: the text found for a voice message and the
 * address of that voice.
 */
package com.iflytek.cloud.im.entity.msg;

public class PostRltVoice {
    private final String text;
    private final String url;

    public PostRltVoice(String text, String url) {
        this.text = text;
        this.url = url;
    }

    public String getText() { return text; }
    public String getUrl() { return url; }
}
