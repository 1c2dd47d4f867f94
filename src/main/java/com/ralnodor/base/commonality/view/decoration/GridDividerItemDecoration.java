/*
 * Computes item offsets that draw equal dividers around and between the cells of a vertical
 * StaggeredGridLayoutManager, outer edges included. Every non-full-span cell gets the same
 * left-plus-right total, so all columns stay the same width. Single-column and full-span items get
 * a full divider on both sides. The vertical gap is placed above each item only.
 */
package com.ralnodor.base.commonality.view.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.ralnodor.base.commonality.view.RecyclerViewHolderUtils;

/**
 * 纵向RecyclerView的 分割Decoration 每行的高度相等 可以处理纵向高度不等时也能处理列的宽度相等
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int mIntrinsicHeight;
    private final int mIntrinsicWidth;
    private final StaggeredGridLayoutManager mLayoutManager;
    /**
     * 计算所在列时需要从位置中减去的偏移值
     */
    private final int mOffsetPosition;

    public GridDividerItemDecoration(int dividerSize, StaggeredGridLayoutManager gridLayoutManager, int offsetPosition) {
        // Orientation is checked once here; switching the manager to horizontal later is not
        // detected.
        if (gridLayoutManager.getOrientation() != StaggeredGridLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("目前这个分割线 只能处理StaggeredGridLayoutManager的垂直布局");
        }
        this.mLayoutManager = gridLayoutManager;
        mIntrinsicHeight = dividerSize;
        mIntrinsicWidth = dividerSize;
        mOffsetPosition = offsetPosition;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int left;
        int right;
        int top;
        final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Read on every call, so a span count changed on the manager is picked up on the next
        // layout.
        int spanCount = mLayoutManager.getSpanCount();
        if (spanCount == 1 || RecyclerViewHolderUtils.isFullSpan(layoutParams)) {
            //--单列或通栏时左右都使用完整的分割线宽度
            left = mIntrinsicWidth;
            right = mIntrinsicWidth;
            top = mIntrinsicHeight;
        } else {
            // The offset lets leading items, such as headers, be left out of the position count; the
            // column itself comes from the span the layout manager assigned.
            int position = layoutParams.getViewLayoutPosition() - mOffsetPosition;
            // Example with divider 9 and 3 spans: totalSpace is 4 * 9 / 3 = 12. Columns 0, 1 and 2
            // get left/right of 9/3, 6/6 and 3/9. That gives gaps of 9 at both edges and 3+6 and
            // 6+3 between cells. With inexact division, integer truncation can leave the outer
            // gaps a pixel or two narrower.
            int totalSpace = (spanCount + 1) * mIntrinsicWidth / spanCount;//这个是将所有分割线的宽度折算成均分后总的间距

            // The cast requires StaggeredGridLayoutManager layout params; any other layout manager
            // throws ClassCastException.
            int column = ((StaggeredGridLayoutManager.LayoutParams) layoutParams).getSpanIndex();
            left = (column + 1) * mIntrinsicWidth - column * totalSpace;//第一个的时候column=0，需要分割线宽度为1、减去0，其他类似
            right = totalSpace - left;
            top = mIntrinsicHeight;
        }
        // The bottom is 0, so rows are separated only by the next item's top offset, and the last
        // row has no gap beneath it.
        outRect.set(left, top, right, 0);
    }

}
