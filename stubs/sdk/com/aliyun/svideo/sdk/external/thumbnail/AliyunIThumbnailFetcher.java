/*
 * Stand-in for the Aliyun short-video SDK's thumbnail fetcher (no registry serves the SDK). Times in
 * milliseconds on the timeline of the added sources.
 */
package com.aliyun.svideo.sdk.external.thumbnail;

import android.graphics.Bitmap;

import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;

public interface AliyunIThumbnailFetcher {

    enum CropMode {
        /** Centre crop to the requested size. */
        Mediate
    }

    interface OnThumbnailCompletion {

        void onThumbnailReady(Bitmap bitmap, long time);

        void onError(int errorCode);
    }

    /** Adds a part of a video file; the last argument (overlap with the next source) is not used. */
    int addVideoSource(String path, long startTime, long endTime, long overlapDuration);

    /** Takes the clips of a project file. */
    int fromConfigJson(String projectPath);

    int setParameters(int width, int height, CropMode cropMode, VideoDisplayMode displayMode, int cacheSize);

    /** One bitmap per time, in the order asked. */
    int requestThumbnailImage(long[] times, OnThumbnailCompletion completion);

    /** Length of the added sources, in ms. */
    long getTotalDuration();

    void release();
}
