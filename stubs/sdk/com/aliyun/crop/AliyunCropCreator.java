/*
 * Stand-in for the Aliyun short-video SDK's cropper factory (no registry serves the SDK). An image
 * crop is done by the project's own AliyunImageCropper; a video crop, having no decoder or encoder,
 * writes a clip file (ClipFile) as long as the chosen time window within the source.
 */
package com.aliyun.crop;

import android.content.Context;
import android.graphics.Rect;
import android.os.SystemClock;

import com.aliyun.crop.image.AliyunImageCropper;
import com.aliyun.crop.struct.CropParam;
import com.aliyun.crop.supply.AliyunICrop;
import com.aliyun.crop.supply.CropCallback;
import com.aliyun.querrorcode.AliyunErrorCode;
import com.aliyun.svideo.sdk.external.struct.MediaType;
import com.aliyun.svideo.sdk.internal.project.ClipFile;

import java.io.File;
import java.io.IOException;

public final class AliyunCropCreator {

    private AliyunCropCreator() {
    }

    public static AliyunICrop createCropInstance(Context context) {
        return new AliyunICrop() {
            private CropParam param;
            private CropCallback callback;

            @Override
            public void setCropParam(CropParam param) {
                this.param = param;
            }

            @Override
            public void setCropCallback(CropCallback callback) {
                this.callback = callback;
            }

            // The whole crop runs on the calling thread, and the callback fires before this
            // returns, whereas the SDK's cropper works in the background and reports through the
            // callback later.
            @Override
            public int startCrop() {
                long began = SystemClock.uptimeMillis();
                int result = crop();
                if (callback != null) {
                    if (result == AliyunErrorCode.OK) {
                        callback.onProgress(100);
                        callback.onComplete(SystemClock.uptimeMillis() - began);
                    } else {
                        callback.onError(result);
                    }
                }
                return result;
            }

            private int crop() {
                if (param == null || param.getInputPath() == null || param.getOutputPath() == null
                        || param.getOutputWidth() <= 0 || param.getOutputHeight() <= 0) {
                    return AliyunErrorCode.ERROR_INVALID_ARGUMENT;
                }
                if (!new File(param.getInputPath()).isFile()) {
                    return AliyunErrorCode.ERROR_FILE_NOT_FOUND;
                }
                if (param.getMediaType() == MediaType.ANY_IMAGE_TYPE) {
                    Rect zone = param.getCropRect() == null ? new Rect() : new Rect(param.getCropRect());
                    boolean cropped = new AliyunImageCropper().cropImage(param.getInputPath(),
                            param.getOutputPath(), zone, param.getOutputWidth(), param.getOutputHeight());
                    return cropped ? AliyunErrorCode.OK : AliyunErrorCode.ERROR_IO;
                }
                long sourceDuration = ClipFile.readDuration(param.getInputPath());
                if (sourceDuration <= 0) {
                    return AliyunErrorCode.ERROR_FILE_NOT_FOUND;
                }
                long start = param.getStartTime() / 1000;
                long end = Math.min(param.getEndTime() / 1000, sourceDuration);
                if (end <= start) {
                    return AliyunErrorCode.ERROR_INVALID_ARGUMENT;
                }
                try {
                    ClipFile.write(new File(param.getOutputPath()), end - start);
                } catch (IOException e) {
                    return AliyunErrorCode.ERROR_IO;
                }
                return AliyunErrorCode.OK;
            }

            @Override
            public void dispose() {
                param = null;
                callback = null;
            }
        };
    }
}
