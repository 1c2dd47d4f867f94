/*
 * Pairs the sign-in screen with its presenter: the presenter fetches a phone code and signs in,
 * and the view toggles the fetch button and shows the countdown.
 */
package com.ralnodor.chileme.presenter.signin;

import com.ralnodor.chileme.base.BasePresenter;
import com.ralnodor.chileme.base.BaseView;

/**
 * 描述 -- 登录注册 Contract
 */

public interface SignInContract {

  interface View extends BaseView<Presenter> {

    void onFetchCodeEnable(boolean enable);

    void onCountDown(int currentSecond);

  }

  interface Presenter extends BasePresenter {

    void toFetchCode(String phone);

    void toSingIn(String phone, String inputCode);

  }

}
