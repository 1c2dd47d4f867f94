/*
 * Stand-in for the Aliyun short-video SDK's recording format (no registry serves the SDK). The
 * recorder stand-in writes the video size into its project file; the other values are kept.
 */
package com.aliyun.svideo.sdk.external.struct.recorder;

import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs;

public class MediaInfo {

    private int videoWidth;
    private int videoHeight;
    private int crf;
    private int fps;
    private VideoCodecs videoCodec;

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setCrf(int crf) {
        this.crf = crf;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public void setVideoCodec(VideoCodecs videoCodec) {
        this.videoCodec = videoCodec;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }
}
