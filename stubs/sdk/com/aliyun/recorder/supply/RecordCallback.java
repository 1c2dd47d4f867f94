/*
 * Stand-in for the Aliyun short-video SDK's recording callback (no registry serves the SDK).
 */
package com.aliyun.recorder.supply;

import android.graphics.Bitmap;

public interface RecordCallback {

    /** A clip ended; when valid it is already counted by the clip manager. Duration in ms. */
    void onComplete(boolean validClip, long clipDuration);

    void onFinish(String outputPath);

    void onError(int errorCode);

    void onInitReady();

    void onDrawReady();

    void onPictureBack(Bitmap bitmap);

    void onPictureDataBack(byte[] data);

    /** Length in ms of the clip being recorded. */
    void onProgress(long duration);

    void onMaxDuration();
}
