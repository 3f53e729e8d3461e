/*
 * Stand-in for the CloudVoice SDK's recorded voice: length in seconds, file, upload address and
 * id, and the recognised text (null without recognition).
 */
package com.cloudvoice.voice.lib.model;

public class VoiceFileInfo {
    private final float duration;
    private final String filePath;
    private final String ext1;
    private final String url;
    private final String text;
    private final String fileId;

    public VoiceFileInfo(float duration, String filePath, String ext1, String url, String text, String fileId) {
        this.duration = duration;
        this.filePath = filePath;
        this.ext1 = ext1;
        this.url = url;
        this.text = text;
        this.fileId = fileId;
    }

    public float getDuration() { return duration; }
    public String getFilePath() { return filePath; }
    public String getExt1() { return ext1; }
    public String getUrl() { return url; }
    public String getText() { return text; }
    public String getFileId() { return fileId; }
}
