/*
 * Stand-in for the CloudVoice SDK's record parameters: mode 2 records and uploads, mode 3 also
 * recognises.
 */
package com.cloudvoice.voice.lib.model;

public class RecordParam {
    private final int mode;
    private final String ext1;
    private final String filePath;

    private RecordParam(Builder builder) {
        mode = builder.mode;
        ext1 = builder.ext1;
        filePath = builder.filePath;
    }

    public static Builder create() {
        return new Builder();
    }

    public int getMode() { return mode; }
    public String getExt1() { return ext1; }
    public String getFilePath() { return filePath; }

    public static class Builder {
        private int mode;
        private String ext1;
        private String filePath;

        public Builder setMode(int mode) { this.mode = mode; return this; }
        public Builder setExt1(String ext1) { this.ext1 = ext1; return this; }
        public Builder setFilePath(String filePath) { this.filePath = filePath; return this; }

        public RecordParam builder() {
            return new RecordParam(this);
        }
    }
}
