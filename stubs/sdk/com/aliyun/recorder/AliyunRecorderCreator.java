/*
 * Stand-in for the Aliyun short-video SDK's recorder factory (no registry serves the SDK): one
 * recorder at a time, a new one once the last was destroyed.
 */
package com.aliyun.recorder;

import android.content.Context;

import com.aliyun.recorder.supply.AliyunIRecorder;

public final class AliyunRecorderCreator {

    private static Recorder instance;

    private AliyunRecorderCreator() {
    }

    public static synchronized AliyunIRecorder getRecorderInstance(Context context) {
        if (instance == null || instance.isDestroyed()) {
            instance = new Recorder(context.getApplicationContext());
        }
        return instance;
    }

    public static synchronized void destroyRecorderInstance() {
        if (instance != null) {
            instance.destroy();
            instance = null;
        }
    }
}
