/*
 * Base scroll listener with helpers for subclasses. They measure how far the head item at position
 * 0 has scrolled out of view, as a fraction of its height plus the top decoration. No scroll
 * callback is overridden here.
 */
package com.ralnodor.module.shoot.component.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerViewHeadScrollListener extends RecyclerView.OnScrollListener {

    protected static final int HEAD_POSITION = 0;

    protected final int mTopDecoration;

    protected final RecyclerView.LayoutManager mLayoutManager;

    public RecyclerViewHeadScrollListener(int topDecoration, RecyclerView.LayoutManager layoutManager) {
        mTopDecoration = topDecoration;
        mLayoutManager = layoutManager;
    }

    protected int getViewHeightOffset(View view) {
        return view.getHeight() + mTopDecoration;
    }

    protected int getViewTopOffset(View view) {
        // The offset is 0 when the view's top sits at mTopDecoration, and it grows as the view
        // moves up.
        return -(view.getTop() - mTopDecoration);
    }

    protected float getScrollOffset(View view) {
        // For example, height 200, decoration 20 and top -90 give (90+20)/(200+20) = 0.5. A view
        // whose height plus decoration is 0 makes this a float division by zero.
        return getViewTopOffset(view) * 1f / getViewHeightOffset(view);
    }

}
