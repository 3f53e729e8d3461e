/*
 * Stand-in for the CloudVoice SDK's voice parameters.
 */
package com.cloudvoice.voice.lib.model;

public class VoiceParam {
    private final int streamType;
    private final int version;
    private final int env;

    private VoiceParam(Builder builder) {
        streamType = builder.streamType;
        version = builder.version;
        env = builder.env;
    }

    public static Builder create() {
        return new Builder();
    }

    @Override
    public String toString() {
        return "env=" + env + " version=" + version + " streamType=" + streamType;
    }

    public static class Builder {
        private int streamType;
        private int version;
        private int env;

        public Builder setStreamType(int streamType) { this.streamType = streamType; return this; }
        public Builder setVersion(int version) { this.version = version; return this; }
        public Builder setEnv(int env) { this.env = env; return this; }

        public VoiceParam builder() {
            return new VoiceParam(this);
        }
    }
}
