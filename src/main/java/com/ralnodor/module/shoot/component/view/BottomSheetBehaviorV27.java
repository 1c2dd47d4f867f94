package com.ralnodor.module.shoot.component.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * The bottom sheet behaviour as support 27 had it: only collapsed, expanded (the sheet's own
 * height, fitToContents) and hidden, no half-expanded state of support 28. Named in layouts by its
 * class name (app:layout_behavior).
 */
public class BottomSheetBehaviorV27<V extends View> extends BottomSheetBehavior<V> {

    public BottomSheetBehaviorV27() {
        super();
        setFitToContents(true);
    }

    public BottomSheetBehaviorV27(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFitToContents(true);
    }

    /**
     * Throws unless the view is a direct child of a CoordinatorLayout and carries this behaviour.
     */
    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetBehaviorV27<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof BottomSheetBehaviorV27)) {
            throw new IllegalArgumentException("The view is not associated with BottomSheetBehaviorV27");
        }
        return (BottomSheetBehaviorV27<V>) behavior;
    }

    /**
     * Callback for the sheet's state changes (4 collapsed, 3 expanded, 5 hidden, 1 dragging,
     * 2 settling) and its sliding.
     */
    public abstract static class BottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
        @Override
        public abstract void onStateChanged(@NonNull View bottomSheet, int newState);

        @Override
        public abstract void onSlide(@NonNull View bottomSheet, float slideOffset);
    }
}
