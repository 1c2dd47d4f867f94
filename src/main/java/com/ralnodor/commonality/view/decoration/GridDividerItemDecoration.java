/*
 * Sets item spacing for a RecyclerView laid out by a vertical StaggeredGridLayoutManager. The
 * constructor rejects any other layout manager or orientation, then stores the divider size as
 * both the horizontal and vertical gap. For each item, getItemOffsets uses isFullItem to give
 * full-span items no insets. Other items get a bottom gap, plus left and right half-gaps chosen by
 * their column index.
 */
package com.ralnodor.commonality.view.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.licola.llogger.LLogger;

/**
 * 瀑布流 分割线分割
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int orientation = StaggeredGridLayoutManager.VERTICAL;
    private final int mIntrinsicWidth;
    private final int mIntrinsicHeight;
    private final StaggeredGridLayoutManager mLayoutManager;

    /**
     * Throws IllegalArgumentException for a non-staggered manager or a horizontal one, so
     * getItemOffsets can cast without checks.
     */
    public GridDividerItemDecoration(int dividerHeight, RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof StaggeredGridLayoutManager)) {
            throw new IllegalArgumentException("目前这个分割线 只能处理StaggeredGridLayoutManager排版方式");
        }
        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
        if (staggeredGridLayoutManager.getOrientation() != StaggeredGridLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("目前这个分割线 只能处理StaggeredGridLayoutManager的垂直布局");
        }
        mLayoutManager = staggeredGridLayoutManager;
        mIntrinsicHeight = dividerHeight;
        mIntrinsicWidth = mIntrinsicHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        if (isFullItem(params)) {
            //是交叉项的时候
            outRect.set(0, 0, 0, 0);
            return;
        }
        // For staggered params this is the column (span) index, not the adapter position.
        int position = params instanceof StaggeredGridLayoutManager.LayoutParams
                ? ((StaggeredGridLayoutManager.LayoutParams) params).getSpanIndex()
                : params.getViewLayoutPosition();
        int spanCount = mLayoutManager.getSpanCount();
        int top = 0;
        // Only a bottom gap is added, so the first row sits flush with the top.
        int bottom = mIntrinsicHeight;
        int left = 0;
        int right = 0;

        //是第一个
        if (position % spanCount == 0) {
            // With dividerHeight 10 and 3 spans, span 0 gets right 5, span 2 gets left 5 and span
            // 1 gets 5 on each side, so each gap between neighbouring columns adds up to 10. An
            // odd size loses one pixel to the shift: 7 gives 3 per side.
            right = mIntrinsicWidth >> 1;
            left = 0;
        }

        //是最后一个
        else if ((position + 1) % spanCount == 0) {
            left = mIntrinsicWidth >> 1;
            right = 0;
        } else {
            // 第一个和最后一个都是特殊的不用去处理 所以这里做成偶数
            right = mIntrinsicWidth >> 1;
            left = mIntrinsicWidth >> 1;
        }

        outRect.set(left, top, right, bottom);
    }

    /**
     * True only for staggered params flagged full-span; every match is logged.
     */
    private boolean isFullItem(RecyclerView.LayoutParams layoutParams) {
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            boolean fullSpan = ((StaggeredGridLayoutManager.LayoutParams) layoutParams).isFullSpan();
            if (fullSpan) {
                LLogger.d("发现full item");
                return true;
            }
        }
        return false;
    }
}
