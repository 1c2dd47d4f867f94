/*
 * Computes item offsets for a vertical StaggeredGridLayoutManager that put dividers only between
 * columns, with no gap at the left and right edges. Each non-full-span cell gets the same
 * left-plus-right total, keeping columns equal in width. Single-column and full-span items get no
 * offsets at all. The vertical gap goes below each cell.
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
public class RimlessGridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int mIntrinsicHeight;
    private final int mIntrinsicWidth;
    private final StaggeredGridLayoutManager mLayoutManager;
    /**
     * 计算所在列时需要从位置中减去的偏移值
     */
    private final int mOffsetPosition;

    public RimlessGridDividerItemDecoration(int dividerSize, StaggeredGridLayoutManager gridLayoutManager, int offsetPosition) {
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
        int spanCount = mLayoutManager.getSpanCount();
        if (spanCount > 1 && !RecyclerViewHolderUtils.isFullSpan(layoutParams)) {
            int position = layoutParams.getViewLayoutPosition() - mOffsetPosition;
            // Example with divider 9 and 3 spans: totalSpace is 2 * 9 / 3 = 6 and each step is 9 -
            // 6 = 3. Columns 0, 1 and 2 get left/right of 0/6, 3/3 and 6/0, giving two inner gaps
            // of 9 and none at the edges.
            int totalSpace = (spanCount - 1) * mIntrinsicWidth / spanCount;//这个是将所有分割线的宽度折算成均分后总的间距

            left = ((StaggeredGridLayoutManager.LayoutParams) layoutParams).getSpanIndex() * (mIntrinsicWidth - totalSpace);
            right = totalSpace - left;
            top = mIntrinsicHeight;
        } else {
            //--如果是通栏就不分割
            left = 0;
            right = 0;
            top = 0;
        }
        // The vertical spacing is passed as the bottom offset, so the last row also gets a gap
        // beneath it but the first row has none above.
        outRect.set(left, 0, right, top);
    }

}
