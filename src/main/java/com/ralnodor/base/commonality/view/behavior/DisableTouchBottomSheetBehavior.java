/*
 * A BottomSheetBehavior whose user gestures can be switched off by one flag, so the sheet ignores
 * drags, nested scrolls and flings. State changes made through the inherited setters are still
 * applied, because only touch and nested-scroll callbacks are overridden. Each of those callbacks
 * checks isTouchDisabled first and hands off to BottomSheetBehavior only when the flag is false.
 * fromView fetches the instance attached to a CoordinatorLayout child, so callers can toggle the
 * flag at runtime.
 */
package com.ralnodor.base.commonality.view.behavior;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 禁用手动操作的bottomSheetBehavior
 */
public class DisableTouchBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    /**
     * Starts true, so a freshly attached sheet cannot be dragged until setTouchDisabled(false) is
     * called.
     */
    private boolean isTouchDisabled = true;

    public DisableTouchBottomSheetBehavior() {
        super();
    }

    public DisableTouchBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchDisabled(boolean disabled) {
        isTouchDisabled = disabled;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        // The && short-circuits, so while touch is disabled the superclass never sees the event.
        // Returning false leaves the event to other views.
        return !isTouchDisabled && super.onInterceptTouchEvent(parent, child, event);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        return !isTouchDisabled && super.onTouchEvent(parent, child, event);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                       @NonNull V child, @NonNull View directTargetChild, @NonNull View target,
                                       int nestedScrollAxes) {
        // Returning false declines the nested scroll, so CoordinatorLayout does not route that
        // gesture's later pre-scroll and fling callbacks to this behavior.
        return !isTouchDisabled &&
            super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy,
                                  int[] consumed) {
        // Returning before the superclass leaves consumed untouched, so the scrolling child keeps
        // the whole dy and the sheet stays put.
        if (isTouchDisabled) {
            return;
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target) {
        // Skipping the superclass keeps it from settling the sheet into a new state when a nested
        // scroll ends.
        if (isTouchDisabled) {
            return;
        }
        super.onStopNestedScroll(coordinatorLayout, child, target);
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX,
                                    float velocityY) {
        return !isTouchDisabled &&
            super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    public static DisableTouchBottomSheetBehavior fromView(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Callers get an IllegalArgumentException instead of null. This happens when the view is
        // not inside a CoordinatorLayout or carries another behavior, including a plain
        // BottomSheetBehavior.
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof DisableTouchBottomSheetBehavior)) {
            throw new IllegalArgumentException(
                "The view is not associated with BottomSheetBehavior");
        }
        //noinspection unchecked
        return (DisableTouchBottomSheetBehavior) behavior;
    }
}
