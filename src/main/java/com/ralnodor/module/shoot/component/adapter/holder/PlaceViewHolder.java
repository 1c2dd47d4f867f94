/*
 * Empty spacer row that binds nothing; its size is fixed once, in the constructor.
 */
package com.ralnodor.module.shoot.component.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralnodor.base.commonality.adapter.BaseViewHolder;
import com.ralnodor.module.shoot.R;

public class PlaceViewHolder extends BaseViewHolder<String> {

    public static final int ID = R.layout.shoot_recycler_item_place_holder;

    public PlaceViewHolder(View itemView, int height) {
        super(itemView);

        // Full width and the height given by the adapter; with -1 from initPlace the spacer
        // matches the parent's height.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, height);
        itemView.setLayoutParams(params);
    }

    @Override
    protected void onFindView(View itemView) {

    }

    @Override
    public void onBindData(String data, int typePosition, int dataPosition) {

    }
}
