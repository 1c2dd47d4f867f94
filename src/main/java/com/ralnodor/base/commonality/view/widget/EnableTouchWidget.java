package com.ralnodor.base.commonality.view.widget;

import android.view.MotionEvent;

/**
 * A view whose own touch handling can be switched off, or decided event by event by a listener.
 */
public interface EnableTouchWidget {

    void setEnableTouch(boolean enableTouch);

    void setOnWidgetTouchListener(OnWidgetTouchListener onWidgetTouchListener);

    interface OnWidgetTouchListener {

        /**
         * @return true to let the widget handle the event in onInterceptTouchEvent as usual, false
         * to leave it to the children
         */
        boolean onInterceptTouchEvent(MotionEvent ev);

        /**
         * @return true to let the widget handle the event in onTouchEvent as usual, false to ignore
         * it
         */
        boolean onTouchEvent(MotionEvent ev);
    }
}
