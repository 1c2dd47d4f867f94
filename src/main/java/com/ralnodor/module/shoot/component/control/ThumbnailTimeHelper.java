/*
 * Static helpers around Aliyun thumbnail fetchers. Builders create a fetcher either from a config
 * file path or from one video source between a start and an end time. The fetch methods request
 * either a single frame or an evenly spaced series of frames and report the bitmaps through
 * callbacks. loadThumbnailImage combines these: after the group is laid out, it fills the row with
 * square ImageViews and fetches one frame for each cell.
 */
package com.ralnodor.module.shoot.component.control;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.thumbnail.AliyunIThumbnailFetcher;
import com.aliyun.svideo.sdk.external.thumbnail.AliyunThumbnailFetcherFactory;
import com.licola.llogger.LLogger;
import com.ralnodor.base.commonality.function.SimpleCallback;
import com.ralnodor.base.commonality.view.ViewHelper;

/**
 * 时间轴获取工具
 *
 */

public class ThumbnailTimeHelper {

    /**
     * 时间轴获取图片
     *
     * @param configJson
     */
    public static AliyunIThumbnailFetcher getThumbnailFetcher(Uri configJson) {
        AliyunIThumbnailFetcher fetcher = AliyunThumbnailFetcherFactory.createThumbnailFetcher();
        // Only the Uri's path is used, so the Uri must point to a local file.
        fetcher.fromConfigJson(configJson.getPath());
        return fetcher;
    }

    public static AliyunIThumbnailFetcher getThumbnailFetcher(String source,long duration){
        // The range starts at 0 and ends at the given duration.
        return getThumbnailFetcher(source,0,duration);
    }

    public static AliyunIThumbnailFetcher getThumbnailFetcher(String source,long start ,long end){
        AliyunIThumbnailFetcher fetcher = AliyunThumbnailFetcherFactory.createThumbnailFetcher();
        fetcher.addVideoSource(source,start,end, 200);
        return fetcher;
    }

    public interface OnThumbnailImageCallback {

        /**
         * 获取到了指定的位置的图片
         *
         * @param bitmap       图片信息
         * @param index        图片位置
         * @param thumbnailTimeMillis 图片时间
         */
        void onThumbnail(Bitmap bitmap, int index, long thumbnailTimeMillis);

    }

    /**
     * 获取时间轴上的指定位置的一张图片
     *
     * @param thumbnailFetcher 时间轴管理工具
     * @param width            图片尺寸
     * @param height           图片尺寸
     * @param timeMillis       需要在时间轴上获取图片的时间
     * @param callback         回调
     */
    public static void fetchThumbnailImage(AliyunIThumbnailFetcher thumbnailFetcher, int width, int height, long timeMillis, final SimpleCallback<Bitmap> callback) {
        // Sets the frame count to 1, matching the single time requested below.
        thumbnailFetcher.setParameters(width, height, AliyunIThumbnailFetcher.CropMode.Mediate, VideoDisplayMode.FILL, 1);
        thumbnailFetcher.requestThumbnailImage(new long[]{timeMillis}, new AliyunIThumbnailFetcher.OnThumbnailCompletion() {
            @Override
            public void onThumbnailReady(Bitmap bitmap, long time) {
                callback.onSuccess(bitmap);
            }

            @Override
            public void onError(int errorCode) {
                // The error code is dropped; the callback always gets the same fixed message.
                callback.onFail("获取图片失败");
            }
        });
    }


    /**
     * 获取整个时间轴的图片
     *
     * @param thumbnailFetcher 时间轴获取工具
     * @param width                 图片尺寸
     * @param height                图片尺寸
     * @param thumbnailPointTimeGapMillis 每个时间点的时间差(比如每隔1秒取一张图片)
     * @param thumbnailPointCount   总共需要获取图片的数量
     * @param callback              回调
     */
    public static void fetchThumbnailImage(AliyunIThumbnailFetcher thumbnailFetcher, int width, int height, final long thumbnailPointTimeGapMillis, int thumbnailPointCount, final OnThumbnailImageCallback callback) {
        // A positive gap is required, because each result's index is recovered below by dividing
        // its time by the gap.
        if (thumbnailPointTimeGapMillis <= 0) {
            throw new IllegalArgumentException("thumbnailPointTimeGap 不能为 0");
        }
        thumbnailFetcher.setParameters(width, height, AliyunIThumbnailFetcher.CropMode.Mediate, VideoDisplayMode.FILL, thumbnailPointCount);

        final long[] thumbnailTimeArray = new long[thumbnailPointCount];

        for (int index = 0; index < thumbnailPointCount; ++index) {
            // Times run 0, gap, 2×gap and so on. For example, a gap of 500 with a count of 4 gives
            // 0, 500, 1000 and 1500.
            thumbnailTimeArray[index] = index * thumbnailPointTimeGapMillis;
        }

        thumbnailFetcher.requestThumbnailImage(thumbnailTimeArray, new AliyunIThumbnailFetcher.OnThumbnailCompletion() {
            @Override
            public void onThumbnailReady(Bitmap bitmap, long thumbnailTimeMillis) {
                // Null or recycled bitmaps are dropped silently. A time of 1500 with a gap of 500
                // maps to index 3.
                if (bitmap != null && !bitmap.isRecycled()) {
                    callback.onThumbnail(bitmap, (int) (thumbnailTimeMillis / thumbnailPointTimeGapMillis), thumbnailTimeMillis);
                }
            }

            @Override
            public void onError(int errorCode) {
                // Errors are only logged; the caller's callback is never told.
                LLogger.e(errorCode);
            }

        });
    }

    /**
     * 时间轴图片铺满一行: once the group is laid out it holds square frames of its height side by
     * side across its width, each taken at an equal step along the fetcher's sources.
     */
    public static void loadThumbnailImage(final ViewGroup thumbnailGroup, final AliyunIThumbnailFetcher thumbnailFetcher) {
        ViewHelper.addLaidOutListener(thumbnailGroup, new ViewHelper.OnViewGroupLaidOutListener() {
            @Override
            public void onLaidOut(ViewGroup viewGroup, int width, int height) {
                // With zero size or zero duration, the group is left untouched.
                long totalDuration = thumbnailFetcher.getTotalDuration();
                if (width <= 0 || height <= 0 || totalDuration <= 0) {
                    return;
                }
                // This is the ceiling of width divided by height. A width of 1000 and a height of
                // 300 give 4 square cells, with the last one partly past the edge.
                final int count = (width + height - 1) / height;
                final ImageView[] frames = new ImageView[count];
                // Old frames are cleared first, so repeated layout callbacks do not stack extra
                // cells.
                thumbnailGroup.removeAllViews();
                for (int index = 0; index < count; index++) {
                    frames[index] = new ImageView(thumbnailGroup.getContext());
                    frames[index].setScaleType(ImageView.ScaleType.CENTER_CROP);
                    thumbnailGroup.addView(frames[index], new LinearLayout.LayoutParams(height, height));
                }
                // The gap is totalDuration divided by count, but at least 1 so the gap check
                // passes. A duration of 10000 with 4 cells requests 0, 2500, 5000 and 7500.
                fetchThumbnailImage(thumbnailFetcher, height, height, Math.max(1, totalDuration / count), count, new OnThumbnailImageCallback() {
                    @Override
                    public void onThumbnail(Bitmap bitmap, int index, long thumbnailTimeMillis) {
                        // Guards against a reported time that divides to an index past the last
                        // cell.
                        if (index < count) {
                            frames[index].setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

}
