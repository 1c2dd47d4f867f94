/*
 * Spaces the columns of a vertical staggered grid evenly with no outer margin, so the first and
 * last columns touch the list edges. Each grid item also gets a gap below it. Only multi-column
 * grids and items that are not full-span are offset; all others get a zero rect. The constructor
 * rejects horizontal layouts and uses one size for both directions.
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
 * 瀑布流 无边样式
 */
public class GridAvgDividerRimlessItemDecoration extends RecyclerView.ItemDecoration {

    private final int mIntrinsicWidth;
    private final int mIntrinsicHeight;
    private final StaggeredGridLayoutManager mLayoutManager;
    private final int mOffsetPosition;

    public GridAvgDividerRimlessItemDecoration(StaggeredGridLayoutManager layoutManager, int intrinsicHeight,
                                               int offsetPosition) {
        // Any orientation other than VERTICAL throws IllegalArgumentException.
        if (layoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
            mLayoutManager = layoutManager;
            this.mIntrinsicHeight = this.mIntrinsicWidth = intrinsicHeight;
            this.mOffsetPosition = offsetPosition;
        } else {
            throw new IllegalArgumentException("目前这个分割线 只能处理StaggeredGridLayoutManager的垂直布局");
        }

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        int left, top, right, bottom;
        final int spanCount = mLayoutManager.getSpanCount();
        // Single-column grids and full-span items fall through to the all-zero else branch.
        if ((spanCount > 1) && !RecyclerViewHolderUtils.isFullSpan(params)) {
            //预留足够的空间sideGap=（n-1）*listDividerWidth/n
            int sideGap = (spanCount - 1) * mIntrinsicWidth / spanCount;
            int position = params.getViewLayoutPosition() - mOffsetPosition;
            int column = ((StaggeredGridLayoutManager.LayoutParams) params).getSpanIndex();
            left = column * (mIntrinsicWidth - sideGap);
            right = sideGap - left;
            top = 0;
            // Row spacing comes only from the bottom offset, so nothing is added above the first
            // row.
            bottom = mIntrinsicHeight;
        } else {
            top = 0;
            bottom = 0;
            left = right = 0;
        }
        outRect.set(left, top, right, bottom);

    }
}
