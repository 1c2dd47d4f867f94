/*
 * Asks for more data whenever a RecyclerView comes to rest near the end of its adapter, by calling
 * the single OnScrollRequestListener callback. Each time scrolling goes idle, it reads the last
 * visible position from the layout manager and compares it with the item count minus a look-ahead
 * margin. The branch order matters: GridLayoutManager extends LinearLayoutManager, so the grid
 * test must run before the linear one. Nothing suppresses repeat calls; every idle while the
 * condition holds calls onRequest again.
 */
package com.ralnodor.base.commonality.view;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

public class RecyclerViewOnScrollRequestListener extends RecyclerView.OnScrollListener {

    public interface OnScrollRequestListener {
        void onRequest();
    }

    /**
     * Never null-checked, so a null callback throws the first time a request fires.
     */
    private OnScrollRequestListener listener;

    public RecyclerViewOnScrollRequestListener(OnScrollRequestListener listener) {
        this.listener = listener;
    }


    /**
     * Look-ahead margins in items; for grids the margin is scaled by the span count.
     */
    public static final int Advance_Linear = 2;
    public static final int Advance_Grid = 4;

    @Override
    public void onScrollStateChanged(@Nullable RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // A RecyclerView without a layout manager or adapter has no positions to compare, so
        // nothing is requested.
        if (recyclerView == null || recyclerView.getLayoutManager() == null || recyclerView.getAdapter() == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Checking only at idle gives at most one request per drag or fling rather than one per
        // scroll frame.
        if (RecyclerView.SCROLL_STATE_IDLE == newState) {
            if (layoutManager instanceof GridLayoutManager) {
                int lastCompletelyVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
                int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
                // With spanCount 3 the margin is 4 * 3 / 2 = 6, so with 30 items a request fires
                // once position 25 or later is completely visible.
                if (lastCompletelyVisibleItemPosition > (adapter.getItemCount() - (Advance_Grid * spanCount / 2))) {
                    listener.onRequest();
                }
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                int lastPosition = new RecyclerViewLayoutFindFactory.StaggeredGridLayoutCompletelyVisibleFactory((StaggeredGridLayoutManager) layoutManager).findLast();
                // The largest position across all spans is checked; a position of -1, with nothing
                // completely visible, never triggers.
                if (lastPosition > adapter.getItemCount() - Advance_Grid) {
                    listener.onRequest();
                }
            } else if (layoutManager instanceof LinearLayoutManager) {
                // This counts partially visible items. With an empty adapter it returns -1, which
                // is at least 0 - 2, so an empty list also fires a request.
                int lastCompletelyVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                if (lastCompletelyVisibleItemPosition >= adapter.getItemCount() - Advance_Linear) {
                    listener.onRequest();
                }
            }
        }
    }
}
