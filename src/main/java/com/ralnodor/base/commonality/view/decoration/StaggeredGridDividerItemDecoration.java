/*
 * Lays out a vertical staggered grid with chosen outer left and right margins, an inner gap
 * between columns, a top margin for the first row and a gap below each grid item. It gives every
 * column the same total horizontal offset, so column widths stay equal. Full-span items and
 * one-column grids get no offsets. mFirstItemPosition shifts adapter positions so that leading
 * items are not counted when finding the first row.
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
 * StaggeredGridLayoutManager,全展开,vertical,可以设置左右边距、顶部边距和水平、垂直间隔的瀑布流
 * 适合一个水平方 2个格子的瀑布流
 */
public class StaggeredGridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private int topMargin;//瀑布流的顶部边距
    private final int leftMargin, rightMargin, horizontalGap, verticalGap;
    private final StaggeredGridLayoutManager mLayoutManager;
    /**
     * Adapter position of the first grid item; positions are counted from here to decide which
     * items form the first row.
     */
    private final int mFirstItemPosition;

    public StaggeredGridDividerItemDecoration(StaggeredGridLayoutManager layoutManager, int leftMargin, int topMargin,
                                              int rightMargin, int horizontalGap, int verticalGap,
                                              int firstItemPosition) {
        if (layoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
            this.topMargin = topMargin;//瀑布流的顶部边距
            this.leftMargin = leftMargin;
            this.rightMargin = rightMargin;
            this.horizontalGap = horizontalGap;
            this.verticalGap = verticalGap;
            mLayoutManager = layoutManager;
            mFirstItemPosition = firstItemPosition;
        } else {
            throw new IllegalArgumentException("目前这个分割线 只能处理StaggeredGridLayoutManager的垂直布局");
        }

    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams
            ();
        int left, top, right, bottom;
        final int spanCount = mLayoutManager.getSpanCount();
        if ((spanCount == 1) || RecyclerViewHolderUtils.isFullSpan(params)) {
            top = 0;
            left = right = 0;
            bottom = 0;
        } else {
            // column actually holds a row index. position / spanCount is 0 only for the first
            // spanCount items after mFirstItemPosition, and only those receive topMargin.
            int position = params.getViewLayoutPosition() - mFirstItemPosition;
            int column = position / spanCount;
            final int lane = params.getSpanIndex();
            //按所在列平分 (horizontalGap - leftMargin - rightMargin) 得到左右边距
            left = (horizontalGap - leftMargin - rightMargin) * lane / spanCount + leftMargin;
            // Right is whatever remains after the left offset, so lanes 0 and 1 in the example
            // both total 20.
            right = -(leftMargin + (horizontalGap - leftMargin - rightMargin) * lane / spanCount + (horizontalGap -
                leftMargin - rightMargin) / spanCount - horizontalGap);
            top = column == 0 ? topMargin : 0;
            // Every grid item gets verticalGap below it, which spaces the rows and adds the same
            // amount under the last row.
            bottom = verticalGap;
        }
        outRect.set(left, top, right, bottom);

    }
}
