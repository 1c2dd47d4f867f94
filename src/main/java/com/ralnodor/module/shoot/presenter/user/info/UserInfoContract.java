/*
 * Declares the view and presenter pair for a user profile screen. The view draws a header, a title
 * and a popup from a UserInfoBean, and shows a one-way paged list of VideoProdModel items. The
 * presenter opens videos and the fans, follow and like lists, and toggles following.
 */
package com.ralnodor.module.shoot.presenter.user.info;

import com.ralnodor.base.commonality.base.vp.BaseOnlyWayListContract;
import com.ralnodor.base.commonality.base.vp.presenter.BasePresenter;
import com.ralnodor.base.commonality.base.vp.view.BaseView;
import com.ralnodor.base.commonality.function.UndoOperateCallback;
import com.ralnodor.module.shoot.data.bean.UserInfoBean;
import com.ralnodor.module.shoot.data.model.VideoProdModel;

public interface UserInfoContract {

    interface View extends BaseView<Presenter>, BaseOnlyWayListContract.View<VideoProdModel> {

        void onInitHead(UserInfoBean bean);

        void onInitTitle(String nickname, String avatar);

        void onShowPopup(UserInfoBean userInfoBean);

    }

    interface Presenter extends BasePresenter, BaseOnlyWayListContract.Presenter {

        void toVideoItem(VideoProdModel videoProdModel, int position);

        void toFansDetail(UserInfoBean bean);

        void toFollowDetail(UserInfoBean bean);

        void toLikeDetail(UserInfoBean bean);

        void toOpenMoreOperate();

        /**
         * The implementation calls undoCallback.undo() only when the follow request fails, so the
         * view can roll back its own change.
         */
        void toOperateFollow(UserInfoBean bean, UndoOperateCallback undoCallback);
    }

}
