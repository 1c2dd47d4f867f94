/*
 * Base for date-titled holders; getDataDate casts the bound data to VideoTitleGroupModel and reads
 * its date, so it throws while data is null.
 */
package com.ralnodor.module.shoot.presenter.user.mine;

import android.view.View;

import com.ralnodor.base.commonality.adapter.BaseViewHolder;
import com.ralnodor.module.shoot.data.model.VideoTitleGroupModel;

abstract class TitleViewHolder<T extends VideoTitleGroupModel> extends BaseViewHolder<T> {

    public TitleViewHolder(View itemView) {
        super(itemView);
    }

    public String getDataDate() {
        return ((VideoTitleGroupModel) data).date;
    }

}
