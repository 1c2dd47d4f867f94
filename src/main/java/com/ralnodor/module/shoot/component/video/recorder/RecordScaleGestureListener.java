/*
 * Maps pinch gestures to the recorder's zoom, which is kept within 0..1 and carried over between
 * pinches.
 */
package com.ralnodor.module.shoot.component.video.recorder;

import android.view.ScaleGestureDetector;

import com.aliyun.recorder.supply.AliyunIRecorder;

public class RecordScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {
    private final AliyunIRecorder mRecorder;
    private float mScaleFactor;
    private float mLastScaleFactor;

    public RecordScaleGestureListener(AliyunIRecorder mRecorder) {
        this.mRecorder = mRecorder;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Adds the change in scale factor since the previous event. Example: a pinch that begins
        // at 1.0 and then reports 1.1 and 1.25 raises zoom from 0 to 0.1 and then to 0.25.
        float differScaleFactor = detector.getScaleFactor() - mLastScaleFactor;
        mScaleFactor = mScaleFactor + differScaleFactor;
        mLastScaleFactor = detector.getScaleFactor();
        if (mScaleFactor < 0) {
            mScaleFactor = 0.0f;
        }
        if (mScaleFactor > 1) {
            mScaleFactor = 1.0f;
        }
        mRecorder.setZoom(mScaleFactor);
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Sets the baseline so that a new pinch is measured from its own starting factor and not
        // from the previous pinch's last one.
        mLastScaleFactor = detector.getScaleFactor();
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }
}
