/*
 * Loads one user's liked videos page by page once a sticky init event names the user. Page results
 * reach the view through a callback attached to a per-user request control taken from the
 * environment manager. Start and stop attach and detach that callback. Init maps to
 * reset-then-request and append maps to a plain request on the current control.
 */
package com.ralnodor.module.shoot.presenter.user.like;

import com.ralnodor.base.network.page.PageCallback;
import com.ralnodor.base.network.page.PageRequestControl;
import com.ralnodor.module.shoot.base.presenter.BasePresenterEventImp;
import com.ralnodor.module.shoot.component.page.PageCallbackView;
import com.ralnodor.module.shoot.data.model.VideoProdModel;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.event.init.InitPlayEvent;
import com.ralnodor.module.shoot.event.init.InitProdLikeEvent;
import com.ralnodor.module.shoot.presenter.play.Constant;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProdLikePresenter extends BasePresenterEventImp<InitProdLikeEvent, ProdLikeContract.View> implements
    ProdLikeContract.Presenter {
  private PageCallback<VideoProdModel> pageCallback;
  private PageRequestControl<VideoProdModel> control ;

  public ProdLikePresenter(ProdLikeContract.View view,EnvManager envManager) {
    super(view, envManager);
    pageCallback = new PageCallbackView<>(view);
  }

  /**
   * Sticky, so an init event posted before this presenter subscribed is still delivered, on the
   * main thread. A from value of 0 shows a plain title, 1 shows name and avatar, and any other
   * value leaves the toolbar title untouched.
   */
  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  @Override
  public void onEvent(InitProdLikeEvent event) {
    super.onEvent(event);
    initControl(event.userId);
    int from = event.from;
    if (from == 0) {
      view.onShowTitle("我的喜欢");
    } else if (1 == from) {
      view.onShowTitleAvatar(event.userName, "的喜欢", event.userAvatar);
    }
  }

  private void initControl(int userId){
    PageRequestControl<VideoProdModel> control = envManager.getEnvProdMediatorManager().getBufferLikePageRequestControl(userId);
    // Only a different control causes a swap: the callback moves off the old control and the list
    // reloads. A repeated event for the same user does not refetch.
    if (this.control != control){
      if (null != this.control){
        this.control.unregisterCallback(pageCallback);
      }
      control.registerCallback(pageCallback);
      this.control =  control;
      toInitData();
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    if (null != control){
      control.registerCallback(pageCallback);
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    if (null != control){
      control.unregisterCallback(pageCallback);
    }
  }

  @Override
  public void toVideoItem(VideoProdModel model, int typePosition) {
    // Posted sticky before navigating, so the play screen, created afterwards, still receives it.
    // It carries the like list type, the user id and the tapped position.
    eventBus.postSticky(
        new InitPlayEvent(Constant.TYPE_LIKE, initEvent.userId, 0, 0, 0, false, true, typePosition, null));
    envManager.getInternalRouteApi().navigation("video");
  }

  @Override
  public boolean toAppendData() {
    if (null != control){
      control.request();
      return true;
    }
    return false;
  }

  @Override
  public boolean toInitData() {
    if (null != control){
      control.reset();
      control.request();
      return true;
    }
    return false;
  }

}
