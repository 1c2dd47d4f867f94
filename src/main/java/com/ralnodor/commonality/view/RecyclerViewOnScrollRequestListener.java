/*
 * Asks for more data when scrolling comes to rest near the end of the list, by calling the
 * supplied callback. Only the idle state is acted on. The threshold depends on the layout manager.
 * GridLayoutManager is tested before LinearLayoutManager because it is a subclass and would
 * otherwise take the linear branch.
 */
package com.ralnodor.commonality.view;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

@SuppressWarnings("unused")
public class RecyclerViewOnScrollRequestListener extends RecyclerView.OnScrollListener {
    public static final int Advance_Grid   = 4;
    public static final int Advance_Linear = 2;

    private OnScrollRequestListener listener;

    public RecyclerViewOnScrollRequestListener(OnScrollRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(@Nullable RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // Without a view, layout manager or adapter there is nothing to measure, so the call does
        // nothing.
        if (recyclerView == null || recyclerView.getLayoutManager() == null || recyclerView.getAdapter() == null) {
            return;
        }

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();

        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                //最后完全显示的item位置>总数-advance
                if (layoutManager instanceof GridLayoutManager) {
                    // Only fully visible items count here. If none is fully visible the position
                    // is -1, and then no request is made unless the list is very short.
                    int lastVisiblePosition = ((GridLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
                    int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
                    // Advance_Grid / 2 is integer division and gives 2, so the margin is two rows
                    // of items. Example: 40 items and 3 spans give 40 - 6 = 34, so a request fires
                    // once the last fully visible position is 35 or more.
                    if (lastVisiblePosition > adapter.getItemCount() - Advance_Grid / 2 * spanCount) {
                        // A request fires on every idle state that meets the condition, so the
                        // receiver has to cope with repeated calls.
                        listener.onRequest();
                    }
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    int[] positions = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
                    // The largest value across all spans is compared, so any column reaching the
                    // end triggers a request.
                    int[] staggeredGridPosition = ((StaggeredGridLayoutManager) layoutManager).findLastCompletelyVisibleItemPositions(positions);
                    int lastPosition = staggeredGridPosition[0];
                    for (int position : staggeredGridPosition) {
                        lastPosition = Math.max(lastPosition, position);
                    }
                    // Unlike the grid branch, the margin is a fixed four items whatever the span
                    // count. With 20 items, a request fires once the furthest column reaches
                    // position 17.
                    if (lastPosition > adapter.getItemCount() - Advance_Grid) {
                        listener.onRequest();
                    }
                } else if (layoutManager instanceof LinearLayoutManager) {
                    // A partly visible last item counts, and the test is >=. With 20 items, a
                    // request fires when the last visible position is 18 or 19.
                    int lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    if (lastVisiblePosition >= adapter.getItemCount() - Advance_Linear) {
                        listener.onRequest();
                    }
                }

                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                break;
            default:
                break;
        }
    }

    /**
     * The callback gets no arguments, so the receiver has to track its own paging state.
     */
    public interface OnScrollRequestListener {
        void onRequest();
    }
}
