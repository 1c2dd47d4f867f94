/*
 * Drives the home product list from a paging control taken from the environment, passing results
 * to the view through a PageCallbackView. The first load waits for the pager lifecycle's first
 * resume. Results reach the view only between onStart, which registers the callback, and onStop,
 * which unregisters it. Opening an item posts a sticky play event, then routes to the video
 * screen.
 */
package com.ralnodor.module.shoot.presenter.prod.home;

import android.arch.lifecycle.DefaultLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;

import com.ralnodor.base.network.page.PageCallback;
import com.ralnodor.base.network.page.PageRequestControl;
import com.ralnodor.module.shoot.base.presenter.BasePresenterEventImp;
import com.ralnodor.module.shoot.component.page.PageCallbackView;
import com.ralnodor.module.shoot.data.model.VideoProdModel;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.event.init.InitPlayEvent;
import com.ralnodor.module.shoot.event.init.InitProdHomeEvent;
import com.ralnodor.module.shoot.presenter.play.Constant;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProdHomePresenter extends BasePresenterEventImp<InitProdHomeEvent, ProdHomeContract.View>
    implements ProdHomeContract.Presenter {

  private PageRequestControl<VideoProdModel> control;
  private PageCallback<VideoProdModel> pageCallback;

  public ProdHomePresenter(ProdHomeContract.View view, EnvManager envManager) {
    super(view, envManager);
    control = envManager.getEnvProdMediatorManager().getBufferHomePageRequestControl();
    pageCallback = new PageCallbackView<>(view);
    final Lifecycle pagerLifecycle = view.getPagerLifecycle();
    // The observer removes itself before loading, so only the first pager resume triggers
    // toInitData.
    pagerLifecycle.addObserver(new DefaultLifecycleObserver() {

      @Override public void onResume(@NonNull LifecycleOwner owner) {
        pagerLifecycle.removeObserver(this);
        toInitData();
      }

    });
  }

  /**
   * Sticky on the main thread, so an InitProdHomeEvent posted before registration still arrives;
   * handling is left to the base class.
   */
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN) @Override public void onEvent(
      InitProdHomeEvent event) {
    super.onEvent(event);
  }

  @Override public void onStart() {
    super.onStart();
    control.registerCallback(pageCallback);
  }

  @Override public void onStop() {
    super.onStop();
    if (control != null) {
      control.unregisterCallback(pageCallback);
    }
  }

  /**
   * Resets before requesting so a refresh starts again from the first page; returns false only
   * when no control was found.
   */
  @Override public boolean toInitData() {
    if (control != null) {
      control.reset();
      control.request();
      return true;
    }
    return false;
  }

  @Override public boolean toAppendData() {
    if (control != null) {
      control.request();
      return true;
    }
    return false;
  }

  @Override public void toProdDetail(VideoProdModel prodVideoItemBean, int position) {
    // Posted sticky before navigating so the play screen can receive it after it opens; only the
    // home type and position identify the item.
    eventBus.postSticky(
        new InitPlayEvent(Constant.TYPE_HOME, 0, 0, 0, 0, true, true, position, null));
    envManager.getInternalRouteApi().navigation("video");
  }
}
