/*
 * Stand-in for the older Aliyun short-video SDK's thumbnail fetcher factory (no registry serves the
 * SDK); the frames come from the shared fetcher of the newer stand-in.
 */
package com.aliyun.qupai.editor;

import android.graphics.Bitmap;

import com.aliyun.common.media.ShareableBitmap;
import com.aliyun.struct.common.ScaleMode;
import com.aliyun.svideo.sdk.internal.thumbnail.FrameFetcher;

public final class AliyunThumbnailFetcherFactory {

    private AliyunThumbnailFetcherFactory() {
    }

    public static AliyunIThumbnailFetcher createThumbnailFetcher() {
        final FrameFetcher fetcher = new FrameFetcher();
        return new AliyunIThumbnailFetcher() {
            @Override
            public int fromConfigJson(String projectPath) {
                return fetcher.fromProject(projectPath);
            }

            @Override
            public int setParameters(int width, int height, CropMode cropMode, ScaleMode scaleMode, int cacheSize) {
                // Only width and height reach the frame fetcher here; the crop mode, scale mode
                // and cache size are ignored, while the SDK's fetcher applies them to the
                // thumbnails it makes.
                return fetcher.setSize(width, height);
            }

            @Override
            public int requestThumbnailImage(long[] times, final OnThumbnailCompletion completion) {
                return fetcher.request(times, new FrameFetcher.Listener() {
                    @Override
                    public void onFrame(Bitmap bitmap, long time) {
                        completion.onThumbnailReady(new ShareableBitmap(bitmap), time);
                    }

                    @Override
                    public void onError(int errorCode) {
                        completion.onError(errorCode);
                    }
                });
            }

            @Override
            public void release() {
                fetcher.release();
            }
        };
    }
}
