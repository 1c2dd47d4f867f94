/*
 * Adapters that turn the Aliyun SDK's composition and VOD upload callbacks into calls on a
 * SimpleProgressCallback. Each call is posted to the supplied Handler, so the caller's callback
 * runs on that Handler's thread. Progress is thinned to even percentages, composition completion
 * reports 100 before success, and failures pass on a message string. Upload retry, resume and
 * token-expiry notices are only logged.
 */
package com.ralnodor.module.shoot.utils;

import android.os.Handler;

import com.alibaba.sdk.android.vod.upload.VODSVideoUploadCallback;
import com.aliyun.qupai.editor.AliyunIComposeCallBack;
import com.licola.llogger.LLogger;
import com.ralnodor.base.commonality.function.SimpleProgressCallback;
import com.ralnodor.module.shoot.data.model.VideoUploadAliyunResultModel;

/**
 * call back helper
 *
 */

public class AliyunCallbackHelper {

    /**
     * Only progress values divisible by this are forwarded: 37 is dropped and 38 is posted.
     */
    private static final int PROGRESS_GAP = 2;

    public static class ComposeProgressCallback implements AliyunIComposeCallBack {

        private final Handler handler;
        private final SimpleProgressCallback<Void> progressCallback;

        public ComposeProgressCallback(Handler handler, SimpleProgressCallback<Void> progressCallback) {
            this.handler = handler;
            this.progressCallback = progressCallback;
        }

        @Override
        public void onComposeError(int errorCode) {
            LLogger.e(errorCode);
            // The SDK's error code is only logged; the callback receives a fixed message.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    progressCallback.onFail("合成异常");
                }
            });
        }

        @Override
        public void onComposeProgress(final int progress) {
            if (progress % PROGRESS_GAP != 0) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    progressCallback.onProgress(progress);
                }
            });
        }

        @Override
        public void onComposeCompleted() {
            // Sends 100 and then success inside one posted task, so the caller sees both in that
            // order.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    progressCallback.onProgress(100);
                    progressCallback.onSuccess(null);
                }
            });
        }

    }

    public static class UploadProgressCallback implements VODSVideoUploadCallback {

        private final Handler handler;
        private final SimpleProgressCallback<VideoUploadAliyunResultModel> progressCallback;

        public UploadProgressCallback(Handler handler, SimpleProgressCallback<VideoUploadAliyunResultModel> progressCallback) {
            this.handler = handler;
            this.progressCallback = progressCallback;
        }

        @Override
        public void onUploadSucceed(final String videoId, final String imageUrl) {
            LLogger.d(videoId, imageUrl);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Packs the video id and image url into the result model handed to onSuccess.
                    progressCallback.onSuccess(new VideoUploadAliyunResultModel(videoId, imageUrl));
                }
            });
        }

        @Override
        public void onUploadFailed(final String code, final String message) {
            LLogger.d(code, message);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Only the message reaches the callback; the code is logged.
                    progressCallback.onFail(message);
                }
            });
        }

        @Override
        public void onUploadProgress(long uploadedSize, long totalSize) {
            // Divides the uploaded bytes by one percent of the total, using integer division at
            // both steps. For example, 5000 of 10000 bytes gives 10000 / 100 = 100, then 5000 /
            // 100 = 50.
            final int progress = (int) (uploadedSize / (totalSize / 100));
            // Applies the same even-value filter as composition progress.
            if (progress % PROGRESS_GAP != 0) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    progressCallback.onProgress(progress);
                }
            });
        }

        /**
         * Token expiry, retry and resume are logged only; the progress callback is not told about
         * them.
         */
        @Override
        public void onSTSTokenExpried() {
            LLogger.d();
        }

        @Override
        public void onUploadRetry(String code, String message) {
            LLogger.d(code, message);
        }

        @Override
        public void onUploadRetryResume() {
            LLogger.d();
        }

    }

}
