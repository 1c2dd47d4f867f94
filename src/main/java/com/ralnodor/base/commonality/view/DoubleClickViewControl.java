package com.ralnodor.base.commonality.view;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Takes the view's clicks and reports two clicks within the double-tap timeout as a double click.
 */
public class DoubleClickViewControl {

    private final OnDoubleClickListener onDoubleClickListener;

    private long lastClickTime;

    public DoubleClickViewControl(View view, OnDoubleClickListener onDoubleClickListener) {
        this.onDoubleClickListener = onDoubleClickListener;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickTime(SystemClock.uptimeMillis());
            }
        });
    }

    private void onClickTime(long time) {
        if (lastClickTime != 0 && time - lastClickTime <= ViewConfiguration.getDoubleTapTimeout()) {
            // A third click starts a new pair.
            lastClickTime = 0;
            onDoubleClickListener.doubleClick();
        } else {
            lastClickTime = time;
        }
    }

    public interface OnDoubleClickListener {
        void doubleClick();
    }
}
