/*
 * Stops a bottom sheet from reacting to the user, so it cannot be dragged or flung and moves only
 * when its state is set from code. Each touch and nested-scroll hook is overridden to decline or
 * do nothing. Touches therefore pass through to the sheet's own views rather than being taken for
 * dragging.
 */
package com.ralnodor.base.commonality.view.behavior;

import android.content.Context;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class EnableTouchBottomSheetBehavior extends BottomSheetBehavior {

    /**
     * CoordinatorLayout calls this constructor when the behavior is named in a layout XML
     * attribute.
     */
    public EnableTouchBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EnableTouchBottomSheetBehavior() {
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent event) {
        // Never intercepting leaves every touch with the sheet's children instead of starting a
        // drag.
        return false;
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, View child, MotionEvent event) {
        return false;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        // Declining nested scroll means scrolling children inside the sheet no longer pull it up
        // or down.
        return false;
    }

    /**
     * Left empty so none of the base class's settle logic runs after a nested scroll.
     */
    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, View target, View child) {

    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed) {

    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY) {
        return false;
    }

}
