/*
 * Spaces the items of a vertical StaggeredGridLayoutManager grid with equal gaps between columns
 * and at both outer edges, plus a gap above each item and none below. One size is used for both
 * directions. getItemOffsets reads the span count from the stored manager on every call, so a
 * later span change is picked up. It splits the horizontal space by the span index the layout
 * assigned to each item.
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
 * StaggeredGridLayoutManager,全展开,vertical
 */
public class GridAvgDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int mIntrinsicWidth;
    private final int mIntrinsicHeight;
    private final StaggeredGridLayoutManager mLayoutManager;
    private final int mOffsetPosition;

    public GridAvgDividerItemDecoration(StaggeredGridLayoutManager layoutManager, int intrinsicHeight,
                                        int offsetPosition) {
        // Any orientation other than VERTICAL throws IllegalArgumentException, so the decoration
        // cannot be built for a horizontal grid.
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
        // Single-column grids and full-span items, such as headers, get the full gap on both sides
        // instead of a share.
        if ((spanCount == 1) || RecyclerViewHolderUtils.isFullSpan(params)) {
            top = mIntrinsicHeight;
            bottom = 0;
            left = right = mIntrinsicWidth;
        } else {
            //预留足够的空间sideGap=（n+1）*listDividerWidth/n
            int sideGap = (spanCount + 1) * mIntrinsicWidth / spanCount;
            // Position of the item relative to the first grid item after any headers.
            int position = params.getViewLayoutPosition() - mOffsetPosition;
            int column = ((StaggeredGridLayoutManager.LayoutParams) params).getSpanIndex();
            //左边距: (column+1)*listDividerWidth-column*sideGap
            //右边距: sideGap-左边距
            left = mIntrinsicWidth + column * (mIntrinsicWidth - sideGap);
            // Every grid item gives up sideGap pixels in total, so all columns keep the same
            // width. Example: with width 12 and 3 spans, sideGap is 16. Columns 0, 1 and 2 get
            // left/right offsets of 12/4, 8/8 and 4/12. That leaves 12 at each outer edge and 12
            // between neighbours (4+8, 8+4).
            right = sideGap - left;
            top = mIntrinsicHeight;
            bottom = 0;
        }
        outRect.set(left, top, right, bottom);

    }
}
