/*
 * MVP contract for the video player screen. The View receives the loaded play data, the detail
 * info with its owner, and error messages. The Presenter exposes the user's actions on that
 * screen.
 */
package com.ralnodor.chileme.presenter.player;

import com.ralnodor.chileme.base.BasePresenter;
import com.ralnodor.chileme.base.BaseView;
import com.ralnodor.chileme.data.bean.VideoInfoBean;
import com.ralnodor.chileme.data.bean.VideoPlayBean;

public interface VideoPlayContract {

    interface View extends BaseView<Presenter> {

        void onInitData(VideoPlayBean videoPlayBean);

        void onErrorVideo(String message);

        void onInitInfoData(VideoInfoBean videoInfoBean,VideoPlayBean.UserBean userBean);

        /**
         * The flag separates errors from a like action (true) from load errors. VideoPlayPresenter
         * always passes false.
         */
        void onErrorDate(boolean isPraise, String message);
    }

    interface Presenter extends BasePresenter {

        void toInitData();

        void toCommentVideo();

        void toShareVideo();

        void toUserInfo();

        void toLikeVideo();

        void toCallPhone(String phone);

        void toCheckMenu();
    }
}
