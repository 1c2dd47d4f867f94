/*
 * Declares the about screen's view and presenter pair. The view adds nothing beyond the base view,
 * and the presenter exposes one action per tappable item, each called from the screen's click
 * handlers.
 */
package com.ralnodor.module.shoot.presenter.about;

import com.ralnodor.base.commonality.base.vp.presenter.BasePresenter;
import com.ralnodor.base.commonality.base.vp.view.BaseView;

/**
 * 约定 关于界面逻辑
 * <p>
 */

public interface AboutContract {

    interface View extends BaseView<Presenter> {

    }

    interface Presenter extends BasePresenter {

        //功能
        void toItemContact();
        void toItemFeedback();
        void toLogout();

        /**
         * Share actions; the presenter maps each one to a numeric platform code.
         */
        void toShareByWechat();
        void toShareByQQ();
        void toShareByWeibo();

        void toInfoFirst();

    }
}
