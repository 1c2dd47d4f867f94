/*
 * Surrounds each item of a vertical staggered grid with a fixed margin on all four sides. Nothing
 * is split by column, so adjacent items are separated by twice the width horizontally and twice
 * the height vertically. The outer edges get a single width or height. effectFullSpan decides
 * whether full-span items and one-column grids are surrounded too, or left with a zero rect.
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
 * StaggeredGridLayoutManager 类型 ,整个的分割线
 */
public class GridDividerItemFullDecoration extends RecyclerView.ItemDecoration {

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
    public GridDividerItemFullDecoration(StaggeredGridLayoutManager layoutManager, int intrinsicHeight,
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

    public GridDividerItemFullDecoration(StaggeredGridLayoutManager layoutManager, int intrinsicHeight,
                                         boolean effectFullSpan) {
        // This constructor stores the manager without an orientation test and applies
        // intrinsicHeight to both directions.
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
        // With effectFullSpan true, every item is offset, including headers, footers and items of
        // a one-span grid. Otherwise only non-full-span items of a multi-span grid are offset.
        if ((spanCount != 1 && !RecyclerViewHolderUtils.isFullSpan(params)) || effectFullSpan) {
            left = mIntrinsicWidth;
            top = mIntrinsicHeight;
            right = mIntrinsicWidth;
            // Example: width 6 and height 10 give every offset item 6 left and right and 10 above
            // and below. Neighbouring columns are then 12 apart, consecutive rows 20 apart, and
            // the list edges 6 or 10.
            buttom = mIntrinsicHeight ;
        } else {
            left = right = 0;
            top = 0;
            buttom = 0;
        }
        outRect.set(left, top, right, buttom);

    }
}
