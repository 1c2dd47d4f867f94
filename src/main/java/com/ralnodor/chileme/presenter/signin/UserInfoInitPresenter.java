/*
 * Holds the avatar path picked on the profile screen. On next, it checks that both a name and an
 * avatar exist before navigating and passing both on through a sticky event. Back just finishes
 * the screen.
 */
package com.ralnodor.chileme.presenter.signin;

import com.licola.llogger.LLogger;
import com.ralnodor.chileme.base.BasePresenterEventImp;
import com.ralnodor.chileme.data.event.init.InitUserInfoInitEvent;
import com.ralnodor.chileme.data.event.init.InitUserLocationEvent;
import com.ralnodor.chileme.data.manager.runtime.EnvManager;
import com.ralnodor.base.commonality.utils.CheckUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述 -- UserInfoInit Presenter
 */

public class UserInfoInitPresenter extends BasePresenterEventImp<InitUserInfoInitEvent, UserInfoInitContract.View>
    implements UserInfoInitContract.Presenter {

  /**
   * Null until toChangeImage runs, so toStepNext refuses to continue before an avatar is picked.
   */
  private String imagePath;

  public UserInfoInitPresenter(UserInfoInitContract.View view, EnvManager envManager) {
    super(view, envManager);
  }

  @SuppressWarnings("unused")
  @Override
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onEvent(InitUserInfoInitEvent event) {
    super.onEvent(event);
  }

  @Override
  public void toStepNext(String inputUserName) {
    if (CheckUtils.isEmpty(inputUserName)) {
      view.showToast("请输入用户名");
      return;
    }

    if (CheckUtils.isEmpty(imagePath)) {
      view.showToast("请选择头像");
      return;
    }

    //完成之后跳转
    view.onNavigation(6);

    // Posted sticky after the navigation, so a subscriber that registers later, as this class's
    // own sticky onEvent does, still receives the name and path.
    eventBus.postSticky(new InitUserLocationEvent(inputUserName, imagePath));
  }

  @Override
  public void toStepBack() {
    view.onFinish();
  }

  @Override
  public void toChangeImage(String imagePath) {
    LLogger.d(imagePath);
    this.imagePath = imagePath;
    view.onShowAvatar(imagePath);
  }
}
