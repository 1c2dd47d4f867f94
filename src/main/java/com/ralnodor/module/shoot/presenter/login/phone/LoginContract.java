/*
 * Contract for the phone login screen: the presenter takes raw phone and code input plus button
 * actions, and in turn drives the view's page switch, the fetch-code button state and the
 * countdown.
 */
package com.ralnodor.module.shoot.presenter.login.phone;

import com.ralnodor.base.commonality.base.vp.presenter.BasePresenter;
import com.ralnodor.base.commonality.base.vp.view.BaseView;

public interface LoginContract {
    interface Presenter extends BasePresenter {
        void toCodeInputChange(String inputString);
        void toPhoneInputChang(String inputString);
        void toFetchCode();
        void toBackPhone();

        void toLoginByWechat();
        void toLoginByWeibo();
        void toLoginByQQ();
        void toUserProtocol();
    }

    interface View extends BaseView<Presenter> {
        void onShowPage(int position);
        void onFetchCodeEnable(boolean isEnable);
        void onCountDown(int time);
        void onFetchCodeReEnable();
    }
}
