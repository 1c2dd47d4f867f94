/*
 * Stand-in for the Aliyun short-video SDK's camera constant (no registry serves the SDK); the type
 * numbers are android.hardware.Camera's facing values.
 */
package com.aliyun.svideo.sdk.external.struct.recorder;

import android.hardware.Camera;

public enum CameraType {
    BACK(Camera.CameraInfo.CAMERA_FACING_BACK),
    FRONT(Camera.CameraInfo.CAMERA_FACING_FRONT);

    private final int type;

    CameraType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
