/*
 * Defines the two sides of the own-profile screen: the presenter methods the screen calls, and the
 * view callbacks the presenter answers through, mostly from asynchronous network responses.
 */
package com.ralnodor.chileme.presenter.user;

import com.ralnodor.chileme.base.BasePresenter;
import com.ralnodor.chileme.base.BaseView;
import com.ralnodor.module.shoot.data.bean.UserInfoBean;
import com.ralnodor.chileme.data.bean.VideoInfoSimpleBean;

import java.util.List;

public interface UserInfoOwnContract {

    interface View extends BaseView<Presenter> {

        void onInitList(List<VideoInfoSimpleBean> list);

        void onInitHead(UserInfoBean userInfoBean);

        void onAppendData(List<VideoInfoSimpleBean> list);

        /**
         * True means no further items can be appended.
         */
        void onDataEnd(boolean nomore);

        void onLoading(boolean isShow);

        /**
         * Empty is true when the list loaded but had no items, and false for a failed or bodyless
         * response.
         */
        void onErrorDate(boolean empty, String msg);

    }

    interface Presenter extends BasePresenter {
        void toInitData();

        void toEditUserInfo();

        void toAppendData();

        void toFetchProduction();

        void toFetchLike();

        void toVideoDetail(String videoId);
    }

}
