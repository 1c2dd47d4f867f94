/*
 * A LinearLayout that can be switched to claim every touch event for itself, so its children stop
 * receiving input. While the flag is off it intercepts exactly as a plain LinearLayout does. Once
 * intercepted, events go to this layout's own onTouchEvent. A child that is already handling a
 * gesture receives ACTION_CANCEL.
 */
package com.ralnodor.base.commonality.view.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class InterceptLinearLayout extends LinearLayout {

    /**
     * Starts false, so touches reach children until enableInterceptTouch(true) is called.
     */
    private boolean intercept = false;

    public InterceptLinearLayout(Context context) {
        super(context);
    }

    public InterceptLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public InterceptLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Can be toggled at any time; it applies from the next event dispatched through this layout.
     */
    public void enableInterceptTouch(boolean intercept) {
        this.intercept = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (intercept) {
            // Android skips this method while a child has requested disallowing intercepts, so
            // such a child can still keep a gesture it already holds.
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }
}
