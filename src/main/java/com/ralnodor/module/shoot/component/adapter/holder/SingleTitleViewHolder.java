/*
 * Title row whose root view is the TextView itself; each bind sets the String data as its text.
 */
package com.ralnodor.module.shoot.component.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.ralnodor.base.commonality.adapter.BaseViewHolder;
import com.ralnodor.base.commonality.view.RecyclerViewHolderUtils;
import com.ralnodor.module.shoot.R;

/**
 * 单行标题，itemView本身即为TextView
 */

public class SingleTitleViewHolder extends BaseViewHolder<String> {

    public static final int ID = R.layout.shoot_recycler_item_title_single;
    protected TextView tvTitle;


    public SingleTitleViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void onFindView(View itemView) {
        // The cast needs the layout's root to be a TextView; any other root throws
        // ClassCastException when views are found.
        tvTitle = (TextView) itemView;
    }

    @Override
    protected void onBindView(View itemView) {
        // The item is marked full span through the shared helper.
        RecyclerViewHolderUtils.setFullSpan(itemView);
    }

    @Override
    public void onBindData(String data, int typePosition, int dataPosition) {
        tvTitle.setText(data);
    }
}
