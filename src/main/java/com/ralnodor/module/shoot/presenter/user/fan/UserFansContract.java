/*
 * Pairs the fan-list presenter and view on top of the shared one-way list contract. The presenter
 * adds opening a user's detail and following or unfollowing with an undo hook, and the view adds
 * showing a title.
 */
package com.ralnodor.module.shoot.presenter.user.fan;

import com.ralnodor.base.commonality.base.vp.BaseOnlyWayListContract;
import com.ralnodor.base.commonality.base.vp.presenter.BasePresenter;
import com.ralnodor.base.commonality.base.vp.view.BaseView;
import com.ralnodor.base.commonality.function.UndoOperateCallback;
import com.ralnodor.module.shoot.data.bean.UserSimpleInfoItemBean;

public interface UserFansContract {

    interface Presenter extends BasePresenter,
            BaseOnlyWayListContract.Presenter {

        void toUserDetail(UserSimpleInfoItemBean data);

        /**
         * UserFansPresenter calls undo when the follow or unfollow request fails, so the caller
         * can roll back any state it changed before calling.
         */
        void toOperateFollow(UserSimpleInfoItemBean data,
                             UndoOperateCallback undo);

    }

    interface View extends BaseView<Presenter>,
            BaseOnlyWayListContract.View<UserSimpleInfoItemBean> {

        void onShowTitle(String title);

    }

}
