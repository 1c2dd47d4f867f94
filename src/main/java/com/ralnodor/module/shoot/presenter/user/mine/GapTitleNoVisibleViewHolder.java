/*
 * Title holder whose view lookup and binding both do nothing, so its row shows only its static
 * layout; beyond TitleViewHolder it adds just its ID constant.
 */
package com.ralnodor.module.shoot.presenter.user.mine;

import android.view.View;

import com.ralnodor.module.shoot.data.model.VideoTitleGroupModel;

class GapTitleNoVisibleViewHolder extends TitleViewHolder<VideoTitleGroupModel> {

    public static final int ID = 2131624149;

    public GapTitleNoVisibleViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindData(VideoTitleGroupModel data, int positionInList, int type) {

    }

    @Override
    protected void onFindView(View itemView) {
    }

}
