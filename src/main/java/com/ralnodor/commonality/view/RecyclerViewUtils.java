/*
 * RecyclerView helpers for attaching the load-more scroll listener, collapsing rows, full-span
 * rows in staggered grids, padding without clipping, and scrolling back to the first or last item.
 * Both scroll-back helpers stop any current fling and read a visible position. When that position
 * is more than threshold items from the target, they jump close to it first, so the smooth scroll
 * covers at most threshold items.
 */
package com.ralnodor.commonality.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

@SuppressWarnings("unused")
public class RecyclerViewUtils {
    /**
     * The default jump distance, in items, for backToTop and backToTopReverse.
     */
    public static final int DefaultQuickStart                                 = 10;

    /**
     * A null view or listener does nothing. Each call adds a new listener, so calling it twice
     * gives two requests for each idle check.
     */
    public static void addScrollRequestListener(@Nullable RecyclerView recyclerView, @Nullable RecyclerViewOnScrollRequestListener.OnScrollRequestListener listener) {
        if (recyclerView == null || listener == null) {
            return;
        }

        recyclerView.addOnScrollListener(new RecyclerViewOnScrollRequestListener(listener));
    }

    public static void setVisibility(@NonNull View view, boolean visible, int topMargin) {
        // The cast requires the view to be a direct RecyclerView child. Hiding sets the size to
        // zero as well as GONE, so the row takes no space in the list. topMargin is applied in
        // both branches.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        if (visible) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.topMargin = topMargin;
            view.setVisibility(View.VISIBLE);
        } else {
            layoutParams.height = 0;
            layoutParams.width = 0;
            layoutParams.topMargin = topMargin;
            view.setVisibility(View.GONE);
        }
        // The params are set back so that the changed values cause a new layout.
        view.setLayoutParams(layoutParams);
    }

    public static void setFullSpan(@NonNull View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }

    public static void setPadding(@NonNull RecyclerView view, int left, int top, int right, int bottom) {
        view.setPadding(left, top, right, bottom);
        // Turning clipping off lets items draw over the padded area while scrolling, instead of
        // being cut off at the padding edge.
        view.setClipChildren(false);
        view.setClipToPadding(false);
    }

    public static void backToTop(RecyclerView view) {
        backToTop(view, DefaultQuickStart);
    }

    public static void backToTop(@Nullable final RecyclerView view, int threshold) {
        if (view == null) {
            return;
        }

        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
        if (layoutManager == null) {
            return;
        }

        view.stopScroll();

        int position = 0;
        // GridLayoutManager is a subclass and is covered by this branch. Any other layout manager
        // leaves position at 0 and just scrolls smoothly.
        if (layoutManager instanceof LinearLayoutManager) {
            position = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // Only the first span's entry is used as the position.
            int[] positions = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
            ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(positions);
            //是否有不妥 TODO
            position = positions[0];
        }

        // Example with threshold 10: a first visible position of 50 jumps at once to item 10 and
        // then scrolls smoothly over the last ten items. Position 8, or -1 for an empty list,
        // scrolls smoothly the whole way.
        if (position > threshold){
            view.scrollToPosition(threshold);
            view.smoothScrollToPosition(0);
        }else {
            view.smoothScrollToPosition(0);
        }
    }

    public static void backToTopReverse(RecyclerView view) {
        backToTopReverse(view, DefaultQuickStart);
    }

    public static void backToTopReverse(@Nullable final RecyclerView view, int threshold) {
        if (view == null) {
            return;
        }

        // The adapter is needed to find the last index.
        if (view.getAdapter() == null){
            return;
        }

        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
        if (layoutManager == null) {
            return;
        }

        view.stopScroll();

        int position = 0;
        if (layoutManager instanceof LinearLayoutManager) {
            position = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] positions = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
            ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(positions);
            position = positions[0];
        }

        // With an empty adapter end is -1 and there is nothing to scroll to.
        int end = view.getAdapter().getItemCount() - 1;
        if (end < 0) {
            return;
        }

        // Example: with 100 items end is 99, and with threshold 10 a last visible position of 30
        // is below 89. The list then jumps to 89 and scrolls smoothly to 99.
        if (position < (end - threshold)){
            view.scrollToPosition(end - threshold);
            view.smoothScrollToPosition(end);
        }else {
            view.smoothScrollToPosition(end);
        }
    }
}
