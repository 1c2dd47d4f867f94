/*
 * Stand-in for the older Aliyun short-video SDK's thumbnail fetcher (no registry serves the SDK).
 */
package com.aliyun.qupai.editor;

import com.aliyun.common.media.ShareableBitmap;
import com.aliyun.struct.common.ScaleMode;

public interface AliyunIThumbnailFetcher {

    enum CropMode {
        /** Centre crop to the requested size. */
        Mediate
    }

    interface OnThumbnailCompletion {

        void onThumbnailReady(ShareableBitmap bitmap, long time);

        void onError(int errorCode);
    }

    /** Takes the clips of a project file. */
    int fromConfigJson(String projectPath);

    int setParameters(int width, int height, CropMode cropMode, ScaleMode scaleMode, int cacheSize);

    /** One bitmap per time (ms on the project's timeline), in the order asked. */
    int requestThumbnailImage(long[] times, OnThumbnailCompletion completion);

    void release();
}
