/*
 * Wraps ViewPager's two touch entry points in the same two gates: a boolean switch checked first,
 * then an optional listener asked per event. ViewPager's own handling runs only when both allow
 * it, and page changes made from code do not pass through these methods.
 */
package com.ralnodor.base.commonality.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose paging by touch can be fixed (turned off), or allowed event by event by an
 * OnWidgetTouchListener; setCurrentItem keeps working either way.
 */
public class FixedViewPager extends ViewPager implements EnableTouchWidget {

    /**
     * Starts true, so the pager swipes normally until setEnableTouch(false) is called.
     */
    private boolean enableTouch = true;

    private OnWidgetTouchListener onWidgetTouchListener;

    public FixedViewPager(Context context) {
        super(context);
    }

    public FixedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setEnableTouch(boolean enableTouch) {
        this.enableTouch = enableTouch;
    }

    @Override
    public void setOnWidgetTouchListener(OnWidgetTouchListener onWidgetTouchListener) {
        this.onWidgetTouchListener = onWidgetTouchListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enableTouch) {
            // Not intercepting means the whole gesture goes to the children.
            return false;
        }
        if (onWidgetTouchListener != null && !onWidgetTouchListener.onInterceptTouchEvent(ev)) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enableTouch) {
            // Reporting the event as unconsumed keeps the pager from paging.
            return false;
        }
        if (onWidgetTouchListener != null && !onWidgetTouchListener.onTouchEvent(ev)) {
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
