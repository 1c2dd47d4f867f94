/*
 * Recorder events passed on to the timeline control on its handler.
 */
package com.ralnodor.module.shoot.component.video.recorder;

public interface OnRecordControlCallback {

    void onComplete(boolean validClip, long clipDuration);

    void onProgress(long duration);

    void onInitReady();

}
