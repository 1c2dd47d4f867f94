/*
 * Adapts the recorder's RecordCallback to OnRecordControlCallback by posting completion, progress,
 * init-ready and error events to the given handler, so the target runs them on that handler's
 * thread. The other recorder events are ignored or only logged.
 */
package com.ralnodor.module.shoot.component.video.recorder;

import android.graphics.Bitmap;
import android.os.Handler;

import com.aliyun.recorder.supply.RecordCallback;
import com.licola.llogger.LLogger;

public class HandlerRecordCallback implements RecordCallback {

    /**
     * BaseTimeLineControl passes a main-looper handler, so its callback methods run on the main
     * thread.
     */
    private final Handler mainHandler;

    private final OnRecordControlCallback onRecordControlCallback;

    public HandlerRecordCallback(Handler mainHandler, OnRecordControlCallback onRecordControlCallback) {
        this.mainHandler = mainHandler;
        this.onRecordControlCallback = onRecordControlCallback;
    }

    @Override
    public void onMaxDuration() {

    }

    @Override
    public void onError(int error) {
        // An error is reported as an invalid completion with zero duration, so the target restores
        // its flash state without adding a clip.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onRecordControlCallback.onComplete(false, 0L);
            }
        });
    }

    @Override
    public void onFinish(final String path) {

    }

    @Override
    public void onComplete(final boolean validClip, final long clipDuration) {
        // The parameters are final so that the posted Runnable can capture them.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onRecordControlCallback.onComplete(validClip, clipDuration);
            }
        });
    }

    @Override
    public void onProgress(final long duration) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onRecordControlCallback.onProgress(duration);
            }
        });
    }

    @Override
    public void onInitReady() {
        LLogger.d();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onRecordControlCallback.onInitReady();
            }
        });
    }

    @Override
    public void onDrawReady() {
        LLogger.d();
    }

    @Override
    public void onPictureBack(Bitmap bitmap) {
        LLogger.d();
    }

    @Override
    public void onPictureDataBack(byte[] data) {

    }
}
