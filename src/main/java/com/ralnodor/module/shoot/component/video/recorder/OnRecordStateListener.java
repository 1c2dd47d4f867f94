/*
 * Recording lifecycle notifications that a timeline control sends to its UI listener.
 */
package com.ralnodor.module.shoot.component.video.recorder;

public interface OnRecordStateListener {

    void onReadyDraw();

    void onReady();

    void onReadyingRecord();

    void onRecord();

    void onStopping();

    void onComplete();
}
