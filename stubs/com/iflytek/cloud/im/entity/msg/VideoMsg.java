/*
 * Stand-in for the iFlytek IM SDK's VideoMsg, as ParseMsg reads it from a message body.
 */
package com.iflytek.cloud.im.entity.msg;

public class VideoMsg {
    private final String localPath;
    private final String imgPath;
    private final String url;

    public VideoMsg(String localPath, String imgPath, String url) {
        this.localPath = localPath;
        this.imgPath = imgPath;
        this.url = url;
    }

    public String getLocalPath() { return localPath; }
    public String getImgPath() { return imgPath; }
    public String getUrl() { return url; }
}
