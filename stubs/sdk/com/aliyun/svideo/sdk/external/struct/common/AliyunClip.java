/*
 * Stand-in for the Aliyun short-video SDK (no registry serves the SDK): the common type of the
 * clips handed to the importer, a media file path.
 */
package com.aliyun.svideo.sdk.external.struct.common;

public abstract class AliyunClip {

    private final String source;

    AliyunClip(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    /** Milliseconds this clip lasts on the project's timeline. */
    public abstract long getDuration();
}
