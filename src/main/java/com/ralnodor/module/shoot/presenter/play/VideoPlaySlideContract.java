/*
 * Defines how the swipeable video page and its presenter talk. Both sides extend the two-way list
 * contract. The view receives page setup, a single video's data, page state refreshes, refresh
 * toggling, login prompts and scroll requests. The presenter takes the user's actions on a video,
 * such as comment, share, like, delete and shop or template navigation.
 */
package com.ralnodor.module.shoot.presenter.play;

import com.licola.route.api.RouteRequest;
import com.ralnodor.base.commonality.base.vp.BaseTwoWayListContract;
import com.ralnodor.base.commonality.base.vp.presenter.BasePresenter;
import com.ralnodor.base.commonality.base.vp.view.BaseView;
import com.ralnodor.base.commonality.function.UndoOperateCallback;
import com.ralnodor.module.shoot.data.model.VideoProdModel;

public interface VideoPlaySlideContract {


    interface View extends BaseView<Presenter>,BaseTwoWayListContract.View<VideoProdModel> {

        void onInitPage(boolean canLoadMore,boolean nested);

        void onInitData(VideoProdModel videoProdModel);

        void onNotifyPageState();

        void onEnableRefresh(boolean enable);

        void onShowLogin();

        void onScrollByIndex(int targetPosition,VideoProdModel smoothTarget);
    }

    interface Presenter extends BasePresenter, BaseTwoWayListContract.Presenter {

        void toInputComment(VideoProdModel videoProdModel);

        void toLoadMore(VideoProdModel videoProdModel);

        void toShareByWechatFriend(VideoProdModel videoProdModel);

        void toShareByWechatLine(VideoProdModel videoProdModel);

        void toShareByWeibo(VideoProdModel videoProdModel);

        void toShareByQQ(VideoProdModel videoProdModel);

        /**
         * The only action that also takes a RouteRequest besides the video.
         */
        void toShootByTemplate(RouteRequest request, VideoProdModel videoProdModel);

        void toLikeVideo(Integer id, boolean isLike, UndoOperateCallback undoOperateCallback);

        void toShowComment(VideoProdModel videoProdModel);

        void toShopDetail(VideoProdModel videoProdModel);

        void toDeleteVideo(VideoProdModel videoProdModel);

        /**
         * The only action here with no video argument.
         */
        void toUserInfo();
    }
}
