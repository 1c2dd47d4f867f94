/*
 * Declares the phone login contract: the presenter takes code requests, sign-in and protocol
 * navigation, while the view receives fetch-code enabling and countdown seconds.
 */
package com.ralnodor.module.shoot.presenter.login.phone;

import com.ralnodor.base.commonality.base.vp.presenter.BasePresenter;
import com.ralnodor.base.commonality.base.vp.view.BaseView;

public interface LoginPhoneContract {

    interface Presenter extends BasePresenter {

        void toFetchCode(String phone);

        void toSingIn(String phone, String code);

        void toUserProtocol();

    }

    interface View extends BaseView<Presenter> {

        void onFetchCodeEnable(boolean enable);

        /**
         * Receives whole seconds left, never negative, on each timer tick.
         */
        void onCountDown(int second);

    }

}
