/*
 * Stand-in for the Aliyun short-video SDK's output video parameters (no registry serves the SDK).
 * The importer stand-in uses the output size; the encoder settings are kept as given.
 */
package com.aliyun.svideo.sdk.external.struct.common;

/**
 * In this stub only the output width and height can be read back; the encoder settings are stored
 * and never read, and build returns the builder's one instance.
 */
public class AliyunVideoParam {

    private int frameRate;
    private int crf;
    private int gop;
    private int bitrate;
    private VideoDisplayMode scaleMode;
    private VideoQuality videoQuality;
    private int outputWidth;
    private int outputHeight;

    public int getOutputWidth() {
        return outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    public static class Builder {
        private final AliyunVideoParam param = new AliyunVideoParam();

        public Builder frameRate(int frameRate) {
            param.frameRate = frameRate;
            return this;
        }

        public Builder crf(int crf) {
            param.crf = crf;
            return this;
        }

        public Builder gop(int gop) {
            param.gop = gop;
            return this;
        }

        public Builder bitrate(int bitrate) {
            param.bitrate = bitrate;
            return this;
        }

        public Builder scaleMode(VideoDisplayMode scaleMode) {
            param.scaleMode = scaleMode;
            return this;
        }

        public Builder videoQuality(VideoQuality videoQuality) {
            param.videoQuality = videoQuality;
            return this;
        }

        public Builder outputWidth(int outputWidth) {
            param.outputWidth = outputWidth;
            return this;
        }

        public Builder outputHeight(int outputHeight) {
            param.outputHeight = outputHeight;
            return this;
        }

        public AliyunVideoParam build() {
            return param;
        }
    }
}
