/*
 * Turns single-finger gestures on the preview into camera control: a tap sets the focus point, and
 * a mostly vertical scroll adjusts exposure.
 */
package com.ralnodor.module.shoot.component.video.recorder;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.ViewConfiguration;

import com.aliyun.recorder.supply.AliyunIRecorder;

public class RecordGestureListener implements GestureDetector.OnGestureListener {
    private final AliyunIRecorder mRecorder;
    private final SurfaceView mSurfaceView;
    private float mExposureCompensationRatio;
    /**
     * System touch slop in pixels, used to ignore scrolls with too much sideways movement.
     */
    private final int mTouchSlop;

    public RecordGestureListener(AliyunIRecorder mRecorder, SurfaceView mSurfaceView, float mExposureCompensationRatio) {
        this.mRecorder = mRecorder;
        this.mSurfaceView = mSurfaceView;
        this.mTouchSlop = ViewConfiguration.get(mSurfaceView.getContext()).getScaledTouchSlop();
        this.mExposureCompensationRatio = mExposureCompensationRatio;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        // Focus is given as fractions of the view size. Example: a tap at (540, 960) on a
        // 1080x1920 view gives (0.5, 0.5).
        mRecorder.setFocus(x / mSurfaceView.getWidth(), y / mSurfaceView.getHeight());
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Scroll steps that move sideways by more than the slop are ignored.
        if (Math.abs(distanceX) > mTouchSlop) {
            return false;
        }
        // distanceY is positive when the finger moves up, so dragging up raises exposure. Example:
        // 100 px up on a view 1000 px high adds 0.1, taking 0.5 to 0.6, and the result is then
        // clamped to 0..1.
        mExposureCompensationRatio = mExposureCompensationRatio + distanceY / mSurfaceView.getHeight();
        if (mExposureCompensationRatio > 1) {
            mExposureCompensationRatio = 1.0f;
        }
        if (mExposureCompensationRatio < 0) {
            mExposureCompensationRatio = 0f;
        }
        mRecorder.setExposureCompensationRatio(mExposureCompensationRatio);
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
