/*
 * A base for video title rows that finds the title views and shows or hides the title group from
 * the model's showTitle flag; it does not set the texts itself.
 */
package com.ralnodor.module.shoot.presenter.user.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.data.model.VideoTitleGroupModel;

abstract class VideoTitleViewHolder<T extends VideoTitleGroupModel> extends TitleViewHolder<T> {
    TextView tvItemSubTitle;
    TextView tvItemTitle;
    LinearLayout layoutItemTitleGroup;

    public VideoTitleViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void onFindView(View itemView) {
        tvItemTitle = itemView.findViewById(R.id.tv_item_title);
        tvItemSubTitle = itemView.findViewById(R.id.tv_item_sub_title);
        layoutItemTitleGroup = itemView.findViewById(R.id.layout_item_title_group);
    }

    @Override
    public void onBindData(T data, int position, int itemViewType) {
        // INVISIBLE rather than GONE keeps the group's space, so a row keeps the same height
        // whether or not showTitle is set.
        layoutItemTitleGroup.setVisibility(data.showTitle ? View.VISIBLE : View.INVISIBLE);
    }
}
