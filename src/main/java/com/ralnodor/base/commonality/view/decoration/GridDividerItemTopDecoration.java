/*
 * Adds a fixed margin on the left and right of each item in a vertical staggered grid, and a gap
 * above it. The bottom offset is always zero. Like the bottom and full variants, it does not split
 * space by column, so adjacent columns are twice the width apart. effectFullSpan decides whether
 * full-span items and one-column grids get the same offsets. Only the four-argument constructor
 * exists here.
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
 * StaggeredGridLayoutManager 类型 ,顶部的分割线
 */
public class GridDividerItemTopDecoration extends RecyclerView.ItemDecoration {

    private final int mIntrinsicWidth;
    private final int mIntrinsicHeight;
    private final StaggeredGridLayoutManager mLayoutManager;
    private final boolean effectFullSpan;

    /**
     * @param layoutManager    StaggeredGridLayoutManager
     * @param intrinsicHeight  高
     * @param intrinsicWidth   宽
     * @param effectFullSpan 头尾是否影响这个
     */
    public GridDividerItemTopDecoration(StaggeredGridLayoutManager layoutManager, int intrinsicHeight,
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


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        int left, top, right, bottom;
        // The span count is read from the manager on each call. Full-span items and one-span grids
        // are offset only when effectFullSpan is true.
        if ((mLayoutManager.getSpanCount() != 1 && !RecyclerViewHolderUtils.isFullSpan(params)) || effectFullSpan) {
            left = mIntrinsicWidth;
            top = mIntrinsicHeight;
            right = mIntrinsicWidth;
        } else {
            top = 0;
            left = right = 0;
        }
        // Set after the branch so that every item, offset or not, ends with a zero bottom.
        bottom = 0;
        outRect.set(left, top, right, bottom);

    }
}
