/*
 * Footer row that shows a text and, depending on the pair's Boolean, two side lines; the adapter
 * feeds it either the end pair or the loading pair from notifyFooter.
 */
package com.ralnodor.module.shoot.component.adapter.holder;

import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.ralnodor.base.commonality.adapter.BaseViewHolder;
import com.ralnodor.base.commonality.view.RecyclerViewHolderUtils;
import com.ralnodor.module.shoot.R;

/**
 * 底部提示，文字和两侧线条
 */

public class FooterViewHolder extends BaseViewHolder<Pair<String, Boolean>> {

    public static final int ID = R.layout.shoot_recycler_item_footer;

    private TextView footHint;
    private View lineLeft;
    private View lineRight;

    public FooterViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void onFindView(View itemView) {
        footHint = itemView.findViewById(R.id.txt_foot_hint);
        lineLeft = itemView.findViewById(R.id.line_left);
        lineRight = itemView.findViewById(R.id.line_right);
    }

    @Override
    protected void onBindView(View itemView) {
        RecyclerViewHolderUtils.setFullSpan(itemView);
    }

    @Override
    public void onBindData(Pair<String, Boolean> data, int typePosition, int dataPosition) {
        footHint.setText(data.first);
        // The Boolean is unboxed only after a null check, so a pair whose second is null hides the
        // lines instead of throwing.
        boolean showLine = data.second != null && data.second;
        // GONE rather than INVISIBLE, so hidden lines take no space and the text can sit alone.
        lineLeft.setVisibility(showLine ? View.VISIBLE : View.GONE);
        lineRight.setVisibility(showLine ? View.VISIBLE : View.GONE);
    }
}
