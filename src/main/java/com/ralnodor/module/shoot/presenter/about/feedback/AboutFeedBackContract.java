/*
 * Defines the feedback contract: the presenter takes phone and content edits and a post request,
 * and the view is told whether posting is enabled.
 */
package com.ralnodor.module.shoot.presenter.about.feedback;

import com.ralnodor.base.commonality.base.vp.presenter.BasePresenter;
import com.ralnodor.base.commonality.base.vp.view.BaseView;

public interface AboutFeedBackContract {

    interface Presenter extends BasePresenter {

        void toChangePhone(String phone);

        void toChangeContent(String content);

        void toPostContent();
    }

    interface View extends BaseView<Presenter> {

        void onEnableRight(boolean enable);
    }

}
