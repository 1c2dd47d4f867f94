/*
 * Stand-in for the Aliyun short-video SDK's image clip (no registry serves the SDK): a still image
 * shown for a duration in milliseconds.
 */
package com.aliyun.svideo.sdk.external.struct.common;

public class AliyunImageClip extends AliyunClip {

    private final long duration;

    private AliyunImageClip(String source, long duration) {
        super(source);
        this.duration = duration;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    public static class Builder {
        private String source;
        private long duration;

        public Builder source(String source) {
            this.source = source;
            return this;
        }

        public Builder duration(long duration) {
            this.duration = duration;
            return this;
        }

        public AliyunImageClip build() {
            return new AliyunImageClip(source, duration);
        }
    }
}
