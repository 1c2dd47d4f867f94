/*
 * Declares the actions the login dialog can ask its presenter to run, and the single onClose
 * callback the presenter uses to dismiss the view.
 */
package com.ralnodor.module.shoot.presenter.login.dialog;

import com.ralnodor.base.commonality.base.vp.presenter.BasePresenter;
import com.ralnodor.base.commonality.base.vp.view.BaseView;

public interface LoginContract {
  public interface Presenter extends BasePresenter {
    void toOperateNoMore();

    void toLoginByPhone();

    void toUserProtocol();

    void toLoginByWechat();

    void toLoginByQQ();

    void toLoginByWeibo();
  }

  public interface View extends BaseView<Presenter> {
    void onClose(boolean noMore);
  }
}
