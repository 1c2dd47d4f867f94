/*
 * Adds a fixed margin on the left and right of each item in a vertical staggered grid, plus a gap
 * below it. Space is not split by column, so neighbouring items end up twice the horizontal size
 * apart. effectFullSpan decides whether full-span items and one-column grids receive the same
 * offsets or a zero rect. Width and height can differ, or be shared through the three-argument
 * constructor.
 */
package com.ralnodor.base.commonality.view.decoration;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.ralnodor.base.commonality.view.RecyclerViewHolderUtils;

/**
 * ItemDecoration implementation for {@link StaggeredGridLayoutManager}.
 * StaggeredGridLayoutManager 类型 ,底部的分割线
 */
public class GridDividerItemBottomDecoration extends RecyclerView.ItemDecoration {

    private final int mIntrinsicWidth;
    private final int mIntrinsicHeight;
    private final StaggeredGridLayoutManager mLayoutManager;
    private final boolean effectFullSpan;

    /**
     * @param layoutManager    StaggeredGridLayoutManager 瀑布流布局
     * @param intrinsicHeight  高
     * @param intrinsicWidth   宽
     * @param effectFullSpan 头尾是否受这个分割线影响
     */
    public GridDividerItemBottomDecoration(StaggeredGridLayoutManager layoutManager, int intrinsicHeight,
                                           int intrinsicWidth, boolean effectFullSpan) {
        // Any orientation other than VERTICAL throws IllegalArgumentException.
        if (layoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
            mLayoutManager = layoutManager;
            this.mIntrinsicHeight = intrinsicHeight;
            this.mIntrinsicWidth = intrinsicWidth;
            this.effectFullSpan = effectFullSpan;
        } else {
            throw new IllegalArgumentException("目前这个分割线 只能处理StaggeredGridLayoutManager的垂直布局");
        }

    }

    public GridDividerItemBottomDecoration(StaggeredGridLayoutManager layoutManager, int intrinsicHeight,
                                           boolean effectFullSpan) {
        // This constructor stores the manager without an orientation test and uses intrinsicHeight
        // for the width as well.
        mLayoutManager = layoutManager;
        this.effectFullSpan = effectFullSpan;
        this.mIntrinsicHeight = this.mIntrinsicWidth = intrinsicHeight;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        int top,buttom;
        int left,right;
        final int spanCount = mLayoutManager.getSpanCount();
        // With effectFullSpan true, every item gets the offsets, including headers, footers and
        // items of a one-span grid. With it false, only non-full-span items of a multi-span grid
        // do.
        if ((spanCount != 1 && !RecyclerViewHolderUtils.isFullSpan(params)) || effectFullSpan) {
            left = mIntrinsicWidth;
            top = 0;
            right = mIntrinsicWidth;
            // Example: width 8 and height 12 give each offset item 8 on the left and right and 12
            // below. Two columns then sit 16 apart, with 8 at each outer edge.
            buttom = mIntrinsicHeight ;
        } else {
            left = right = 0;
            top = 0;
            buttom = 0;
        }
        outRect.set(left, top, right, buttom);

    }
}
