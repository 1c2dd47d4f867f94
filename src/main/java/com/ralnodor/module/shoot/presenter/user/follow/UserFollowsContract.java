/*
 * Declares the view and presenter roles of a screen that lists the users someone follows. The view
 * shows a paged list of user items and a title. The presenter loads those pages, changes follow
 * state with an undo callback, and opens a user's detail page.
 */
package com.ralnodor.module.shoot.presenter.user.follow;

import com.ralnodor.base.commonality.base.vp.BaseOnlyWayListContract;
import com.ralnodor.base.commonality.base.vp.presenter.BasePresenter;
import com.ralnodor.base.commonality.base.vp.view.BaseView;
import com.ralnodor.base.commonality.function.UndoOperateCallback;
import com.ralnodor.module.shoot.data.bean.UserSimpleInfoItemBean;

public interface UserFollowsContract {

    interface View extends BaseView<Presenter>, BaseOnlyWayListContract.View<UserSimpleInfoItemBean> {

        /**
         * Called by the presenter once it knows whose follow list is shown, so the title differs
         * for the current user versus another user.
         */
        void onShowTitle(String title);
    }

    interface Presenter extends BasePresenter, BaseOnlyWayListContract.Presenter {
        /**
         * 操作关注用户
         */
        void toOperateFollow(UserSimpleInfoItemBean targetObject, UndoOperateCallback callback);

        /**
         * 去用户详情
         */
        void toUserDetail(UserSimpleInfoItemBean targetObject);
    }
}
