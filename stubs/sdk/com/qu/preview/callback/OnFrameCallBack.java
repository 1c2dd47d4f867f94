/*
 * Stand-in for the Aliyun short-video SDK's camera frame callback (no registry serves the SDK).
 */
package com.qu.preview.callback;

import android.hardware.Camera;

import java.util.List;

public interface OnFrameCallBack {

    void onFrameBack(byte[] bytes, int width, int height, Camera.CameraInfo cameraInfo);

    Camera.Size onChoosePreviewSize(List<Camera.Size> supportedPreviewSizes, Camera.Size preferredPreviewSize);

    void openFailed();
}
