/*
 * Adapts the upload and compose SDK callbacks to SimpleProgressCallback. Each forwarded event is
 * re-posted onto the given Handler, so the listener runs on that Handler's thread. Both adapters
 * pass on only progress values that are multiples of PROGRESS_GAP. Upload success wraps the video
 * id and image URL in a VideoUploadResultModel, and compose completion reports 100 before success.
 * Token expiry and retry notices are only logged.
 */
package com.ralnodor.module.shoot.presenter.publish;

import android.os.Handler;

import com.alibaba.sdk.android.vod.upload.VODSVideoUploadCallback;
import com.aliyun.qupai.editor.AliyunIComposeCallBack;
import com.licola.llogger.LLogger;
import com.ralnodor.base.commonality.function.SimpleProgressCallback;
import com.ralnodor.module.shoot.data.model.VideoUploadResultModel;

public class VideoHelper {

    /**
     * Progress is forwarded only at multiples of 10, which cuts the posts to the Handler down to
     * about eleven distinct values from 0 to 100.
     */
    private static final int PROGRESS_GAP = 10;

    public static class UploadProgressCallback implements VODSVideoUploadCallback {

        private final Handler handler;
        private final SimpleProgressCallback<VideoUploadResultModel> progressCallback;

        public UploadProgressCallback(Handler handler, SimpleProgressCallback<VideoUploadResultModel> progressCallback) {
            this.handler = handler;
            this.progressCallback = progressCallback;
        }

        @Override
        public void onUploadSucceed(final String videoId, final String imageUrl) {
            LLogger.d(videoId, imageUrl);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    progressCallback.onSuccess(new VideoUploadResultModel(videoId, imageUrl));
                }
            });
        }

        @Override
        public void onUploadFailed(final String code, final String message) {
            LLogger.d(code, message);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    progressCallback.onFail(message);
                }
            });
        }

        @Override
        public void onUploadProgress(long uploadedSize, long totalSize) {
            // totalSize / 100 gives the bytes per percent, and both long divisions truncate. With
            // a total of 2000 and 610 uploaded, 610 / 20 = 30, which passes the gap check. Other
            // sizes that map to the same percent post it again.
            final int progress = (int) (uploadedSize / (totalSize / 100));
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
        public void onSTSTokenExpried() {
            LLogger.d();
        }

        @Override
        public void onUploadRetry(String code, String message) {
            LLogger.d(code, message);
            // 上传重试
        }

        @Override
        public void onUploadRetryResume() {
            LLogger.d();
            // STS Token过期后续点重试，调用该接口通知重试成功
        }
    }

    public static class ComposeProgressCallback implements AliyunIComposeCallBack {

        private final Handler handler;
        private final SimpleProgressCallback<Void> progressCallback;

        public ComposeProgressCallback(Handler handler, SimpleProgressCallback<Void> progressCallback) {
            this.handler = handler;
            this.progressCallback = progressCallback;
        }

        @Override
        public void onComposeError(final int i) {
            LLogger.e(i);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    progressCallback.onFail("合成异常");
                }
            });
        }

        @Override
        public void onComposeProgress(final int i) {
            // Progress is forwarded as the SDK reports it, only when divisible by 10. If the SDK
            // also reports 100 here, the listener sees 100 twice, because completion posts it
            // again.
            if (i % PROGRESS_GAP != 0) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    progressCallback.onProgress(i);
                }
            });
        }

        @Override
        public void onComposeCompleted() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Both calls share one runnable, so onProgress(100) always reaches the
                    // listener just before onSuccess, which gets null as its Void result.
                    progressCallback.onProgress(100);
                    progressCallback.onSuccess(null);
                }
            });
        }
    }

}
