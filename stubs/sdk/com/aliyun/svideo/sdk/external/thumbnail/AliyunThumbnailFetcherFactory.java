/*
 * Stand-in for the Aliyun short-video SDK's thumbnail fetcher factory (no registry serves the SDK).
 */
package com.aliyun.svideo.sdk.external.thumbnail;

import android.graphics.Bitmap;

import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.internal.thumbnail.FrameFetcher;

/**
 * Each fetcher this stub creates forwards to its own FrameFetcher; setParameters ignores the crop
 * mode, display mode and cache size, and addVideoSource ignores the overlap duration.
 */
public final class AliyunThumbnailFetcherFactory {

    private AliyunThumbnailFetcherFactory() {
    }

    public static AliyunIThumbnailFetcher createThumbnailFetcher() {
        final FrameFetcher fetcher = new FrameFetcher();
        return new AliyunIThumbnailFetcher() {
            @Override
            public int addVideoSource(String path, long startTime, long endTime, long overlapDuration) {
                return fetcher.addVideoSource(path, startTime, endTime);
            }

            @Override
            public int fromConfigJson(String projectPath) {
                return fetcher.fromProject(projectPath);
            }

            @Override
            public int setParameters(int width, int height, CropMode cropMode, VideoDisplayMode displayMode, int cacheSize) {
                return fetcher.setSize(width, height);
            }

            @Override
            public int requestThumbnailImage(long[] times, final OnThumbnailCompletion completion) {
                return fetcher.request(times, new FrameFetcher.Listener() {
                    @Override
                    public void onFrame(Bitmap bitmap, long time) {
                        completion.onThumbnailReady(bitmap, time);
                    }

                    @Override
                    public void onError(int errorCode) {
                        completion.onError(errorCode);
                    }
                });
            }

            @Override
            public long getTotalDuration() {
                return fetcher.getTotalDuration();
            }

            @Override
            public void release() {
                fetcher.release();
            }
        };
    }
}
