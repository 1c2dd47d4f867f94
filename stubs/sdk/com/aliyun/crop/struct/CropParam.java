/*
 * Stand-in for the Aliyun short-video SDK's crop parameters (no registry serves the SDK): input and
 * output files, output size, the region to keep, and for videos the time window in microseconds.
 */
package com.aliyun.crop.struct;

import android.graphics.Rect;

import com.aliyun.svideo.sdk.external.struct.MediaType;
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;

public class CropParam {

    private String inputPath;
    private String outputPath;
    private int outputWidth;
    private int outputHeight;
    private Rect cropRect;
    private long startTime;
    private long endTime;
    private VideoDisplayMode scaleMode;
    private VideoQuality quality;
    private int frameRate;
    private int gop;
    private int crf;
    private MediaType mediaType;
    private int videoBitrate;

    public String getInputPath() {
        return inputPath;
    }

    public void setInputPath(String inputPath) {
        this.inputPath = inputPath;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public void setOutputWidth(int outputWidth) {
        this.outputWidth = outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    public void setOutputHeight(int outputHeight) {
        this.outputHeight = outputHeight;
    }

    public Rect getCropRect() {
        return cropRect;
    }

    public void setCropRect(Rect cropRect) {
        this.cropRect = cropRect;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setScaleMode(VideoDisplayMode scaleMode) {
        this.scaleMode = scaleMode;
    }

    public void setQuality(VideoQuality quality) {
        this.quality = quality;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setGop(int gop) {
        this.gop = gop;
    }

    public void setCrf(int crf) {
        this.crf = crf;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public int getvideobitrate() {
        return videoBitrate;
    }

    public void setVideoBitrate(int videoBitrate) {
        this.videoBitrate = videoBitrate;
    }
}
