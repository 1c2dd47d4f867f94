/*
 * Pairs the profile setup screen with its presenter: the presenter keeps the picked avatar and
 * checks the typed name, and the view shows the avatar.
 */
package com.ralnodor.chileme.presenter.signin;

import com.ralnodor.chileme.base.BasePresenter;
import com.ralnodor.chileme.base.BaseView;

/**
 * 描述 -- UserInfoInit Contract
 */

public interface UserInfoInitContract {

  interface View extends BaseView<Presenter> {
    void onShowAvatar(String filePath);

  }

  interface Presenter extends BasePresenter {
    void toStepNext(String inputUserName);

    void toStepBack();

    void toChangeImage(String imagePath);

  }
}
