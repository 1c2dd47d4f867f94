/*
 * Row that shows one user's profile from a UserInfoBean: avatar, nickname, signature and four
 * counts. onFindView looks up every view once and keeps it in a protected field, onBindView marks
 * the row full span, and onBindData fills the texts and hands the avatar to ImageLoadBuilder.
 */
package com.ralnodor.module.shoot.component.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.ralnodor.base.commonality.adapter.BaseViewHolder;
import com.ralnodor.base.commonality.view.RecyclerViewHolderUtils;
import com.ralnodor.base.image.ImageLoadBuilder;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.data.bean.UserInfoBean;

public class UserInfoViewHolder extends BaseViewHolder<UserInfoBean> {
    public static final int ID = 2131624163;

    /**
     * Protected and filled by onFindView, so subclasses can reach these views, for example to
     * attach click handlers.
     */
    protected ImageView ivItemUserAvatar;
    protected TextView tvItemUserName;
    protected TextView tvItemUserSignature;
    protected FlexboxLayout flexTagGroup;
    protected TextView tvItemUserPraiseNumber;
    protected LinearLayout layoutItemUserPraise;
    protected TextView tvItemUserLikeNumber;
    protected LinearLayout layoutItemUserLike;
    protected TextView tvItemUserFansNumber;
    protected LinearLayout layoutItemUserFans;
    protected TextView tvItemUserFollowNumber;
    protected LinearLayout layoutItemUserFollow;
    protected TextView tvItemUserOperate;

    public UserInfoViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void onFindView(View itemView) {
        // Each cast must match the view class in the layout or a ClassCastException is thrown; an
        // id missing from the layout leaves null, which fails later when onBindData uses that
        // view.
        ivItemUserAvatar = (ImageView) itemView.findViewById(R.id.iv_item_user_avatar);
        tvItemUserName = (TextView) itemView.findViewById(R.id.tv_item_user_name);
        tvItemUserSignature = (TextView) itemView.findViewById(R.id.tv_item_user_signature);
        flexTagGroup = (FlexboxLayout) itemView.findViewById(R.id.flex_tag_group);
        tvItemUserPraiseNumber = (TextView) itemView.findViewById(R.id.tv_item_user_praise_number);
        layoutItemUserPraise = (LinearLayout) itemView.findViewById(R.id.layout_item_user_praise);
        tvItemUserLikeNumber = (TextView) itemView.findViewById(R.id.tv_item_user_like_number);
        layoutItemUserLike = (LinearLayout) itemView.findViewById(R.id.layout_item_user_like);
        tvItemUserFansNumber = (TextView) itemView.findViewById(R.id.tv_item_user_fans_number);
        layoutItemUserFans = (LinearLayout) itemView.findViewById(R.id.layout_item_user_fans);
        tvItemUserFollowNumber = (TextView) itemView.findViewById(R.id.tv_item_user_follow_number);
        layoutItemUserFollow = (LinearLayout) itemView.findViewById(R.id.layout_item_user_follow);
        tvItemUserOperate = (TextView) itemView.findViewById(R.id.tv_item_user_operate);
    }

    @Override
    protected void onBindView(View itemView) {
        RecyclerViewHolderUtils.setFullSpan(itemView);
    }

    @Override
    public void onBindData(UserInfoBean data, int typePosition, int dataPosition) {
        tvItemUserName.setText(data.getNickname());
        tvItemUserSignature.setText(data.getSignature());
        // String.valueOf turns each count into text; an int passed straight to setText would
        // instead be read as a string resource id.
        tvItemUserPraiseNumber.setText(String.valueOf(data.getGood_number()));
        tvItemUserLikeNumber.setText(String.valueOf(data.getLike_count()));
        tvItemUserFansNumber.setText(String.valueOf(data.getFans_number()));
        tvItemUserFollowNumber.setText(String.valueOf(data.getFollow_number()));
        // The avatar goes through the shared image builder with getAvatar's value as the source;
        // the options are set first and build() is called last.
        ImageLoadBuilder.load(ivItemUserAvatar, data.getAvatar())
                .setSrcType(4)
                .build();
    }
}
