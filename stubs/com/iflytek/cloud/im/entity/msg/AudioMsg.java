/*
 * Stand-in for the iFlytek IM SDK's AudioMsg, as ParseMsg reads it from a message body: the local
 * file and, once uploaded, its address in the cloud.
 */
package com.iflytek.cloud.im.entity.msg;

public class AudioMsg {
    private final String localPath;
    private final String url;

    public AudioMsg(String localPath, String url) {
        this.localPath = localPath;
        this.url = url;
    }

    public String getLocalPath() { return localPath; }
    public String getUrl() { return url; }
}
