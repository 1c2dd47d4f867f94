/*
 * Makes the staggered grid's smooth scroll use the same TopSmoothScroller that
 * LinearLayoutSmoothTopManager defines, so both layout managers animate to a position the same
 * way.
 */
package com.ralnodor.base.commonality.view.layout;

import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Staggered grid whose smoothScrollToPosition ends with the target item at the top.
 */
public class StaggeredGridLayoutSmoothTopManager extends StaggeredGridLayoutManager {

    public StaggeredGridLayoutSmoothTopManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is made on every call from the RecyclerView's context; the State argument
        // is never read.
        LinearSmoothScroller scroller = new LinearLayoutSmoothTopManager.TopSmoothScroller(recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
