/*
 * Replaces smoothScrollToPosition with a scroller that snaps to the start, so the target row ends
 * at the top edge, or the left edge in a horizontal layout, instead of stopping as soon as it is
 * visible.
 */
package com.ralnodor.base.commonality.view.layout;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;

/**
 * Vertical linear layout whose smoothScrollToPosition ends with the target row at the top.
 */
public class LinearLayoutSmoothTopManager extends LinearLayoutManager {

    public LinearLayoutSmoothTopManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new TopSmoothScroller(recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    static class TopSmoothScroller extends LinearSmoothScroller {

        TopSmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected int getVerticalSnapPreference() {
            // By default the scroller stops a row below the screen at the bottom edge;
            // SNAP_TO_START aligns the row's start with the list's start instead.
            return SNAP_TO_START;
        }

        @Override
        protected int getHorizontalSnapPreference() {
            return SNAP_TO_START;
        }
    }
}
