/*
 * Declares what the follow feed's view and presenter offer each other. The view shows a one-way
 * list of video items and login prompts, and the presenter handles paging, navigation, likes,
 * shares and login.
 */
package com.ralnodor.module.shoot.presenter.prod.follow;

import android.arch.lifecycle.LifecycleOwner;

import com.ralnodor.base.commonality.base.vp.BaseOnlyWayListContract;
import com.ralnodor.base.commonality.base.vp.ListViewExtra;
import com.ralnodor.base.commonality.base.vp.presenter.BasePresenter;
import com.ralnodor.base.commonality.base.vp.view.BaseView;
import com.ralnodor.base.commonality.function.UndoOperateCallback;
import com.ralnodor.module.shoot.data.model.VideoProdModel;

public interface ProdFollowContract {
    interface View extends LifecycleOwner, BaseView<Presenter>, ListViewExtra, BaseOnlyWayListContract.View<VideoProdModel> {
        /**
         * Called by the presenter when a like is tried without a login token.
         */
        void onShowLogin();

        void onNotifyPageState();
        /**
         * Called when the user id changes, just before the feed reloads.
         */
        void onClearData();
    }

    interface Presenter extends BasePresenter, BaseOnlyWayListContract.Presenter {
        void toProdDetail(VideoProdModel model, int position);
        void toUserDetail(VideoProdModel model);
        void toCommentDetail(VideoProdModel model);
        /**
         * undoCallback reverts the like on the view when the operation cannot go through.
         */
        void toOperateLike(VideoProdModel model, UndoOperateCallback undoCallback);
        void toShareByWechatLine(VideoProdModel model);
        void toShareByWechatFriend(VideoProdModel model);
        void toShareByQQ(VideoProdModel model);
        void toShareByWeibo(VideoProdModel model);
        void toLogin();
    }
}
