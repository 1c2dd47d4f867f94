/*
 * Pairs the home view and presenter: the presenter decides tab switches, and the view shows a page
 * or the first-run guide when asked.
 */
package com.ralnodor.module.shoot.presenter.home;

import com.ralnodor.base.commonality.base.vp.presenter.BasePresenter;
import com.ralnodor.base.commonality.base.vp.view.BaseView;

public interface HomeContract {

    //View
    interface View extends BaseView<Presenter>{

        void onShowGuide();

        void onShowPage(@Constant.Position int position);
    }

    //Presenter
    interface Presenter extends BasePresenter{

        void toSwitchTab(@Constant.Position int position);

    }
}
