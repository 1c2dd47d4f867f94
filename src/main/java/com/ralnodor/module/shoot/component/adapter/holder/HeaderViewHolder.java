/*
 * Header row that puts its String data into the single text view found once in the item layout.
 */
package com.ralnodor.module.shoot.component.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.ralnodor.base.commonality.adapter.BaseViewHolder;
import com.ralnodor.base.commonality.view.RecyclerViewHolderUtils;
import com.ralnodor.module.shoot.R;

public class HeaderViewHolder extends BaseViewHolder<String> {

    public static final int ID = R.layout.shoot_recycler_item_header;

    /**
     * Holds the txt_head_hint view looked up in onFindView.
     */
    private TextView footHint;

    public HeaderViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void onFindView(View itemView) {
        footHint = itemView.findViewById(R.id.txt_head_hint);
    }

    @Override
    protected void onBindView(View itemView) {
        // The item is marked full span through the shared helper.
        RecyclerViewHolderUtils.setFullSpan(itemView);

    }

    @Override
    public void onBindData(String data, int typePosition, int dataPosition) {
        footHint.setText(data);
    }
}
