/*
 * Loads a shop's detail and its paged video list when a sticky InitShopInfoEvent arrives, and
 * turns navigation and video taps into sticky events followed by route calls. The detail request
 * is enqueued first; its result fills the view's head and is stored for toNavigation. The list
 * comes from a PageRequestControl obtained for the event's shop id and is reset and requested
 * right away. The page callback is registered in onStart and removed in onStop, so list results
 * reach the view only while it is started.
 */
package com.ralnodor.module.shoot.presenter.shop.info;

import com.ralnodor.base.network.page.PageCallback;
import com.ralnodor.base.network.page.PageRequestControl;
import com.ralnodor.module.shoot.base.presenter.BasePresenterEventImp;
import com.ralnodor.module.shoot.component.page.PageCallbackView;
import com.ralnodor.module.shoot.data.bean.ShopDetailBean;
import com.ralnodor.module.shoot.data.model.VideoProdModel;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.event.init.InitNavigationEvent;
import com.ralnodor.module.shoot.event.init.InitPlayEvent;
import com.ralnodor.module.shoot.event.init.InitShopInfoEvent;
import com.ralnodor.module.shoot.presenter.play.Constant;
import com.ralnodor.module.shoot.utils.ExceptionHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopInfoPresenter extends BasePresenterEventImp<InitShopInfoEvent, ShopInfoContract.View> implements
    ShopInfoContract.Presenter {

  /**
   * Null until onEvent runs; until then toInitData and toAppendData return false and the lifecycle
   * hooks skip the callback.
   */
  private PageRequestControl<VideoProdModel> control;
  private PageCallback<VideoProdModel> pageCallback;
  private ShopDetailBean shopBean;

  public ShopInfoPresenter(ShopInfoContract.View view, EnvManager envManager) {
    super(view, envManager);
    pageCallback = new PageCallbackView<>(view);
  }


  @Override
  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  public void onEvent(InitShopInfoEvent event) {
    super.onEvent(event);
    // The detail call is asynchronous and runs alongside the list load, so the head and the first
    // page can reach the view in either order.
    envManager.getShopApi().fetchShopDetail(initEvent.shopId).enqueue(
        new Callback<ShopDetailBean>() {
          @Override
          public void onResponse(Call<ShopDetailBean> call, Response<ShopDetailBean> response) {
            // For a non-success HTTP response Retrofit's body() is null; it is stored and passed
            // to the view as it is.
            ShopDetailBean body = response.body();
            shopBean = body;
            view.onInitHead(body);
          }

          @Override
          public void onFailure(Call<ShopDetailBean> call, Throwable t) {
            view.showToast(ExceptionHelper.mapperException(t));
          }
        });

    control = envManager.getEnvProdMediatorManager().getBufferShopPageRequestControl(event.shopId);
    toInitData();
  }

  @Override
  public void toNavigation() {
    // Posted as sticky so the navigation screen, opened by the route call next, still receives the
    // shop after it subscribes.
    eventBus.postSticky(new InitNavigationEvent(shopBean));
    envManager.getInternalRouteApi().navigation("navigation");
  }

  @Override
  public void toVideoItem(VideoProdModel model, int typePosition) {
    // Only the screen type, the model's shop id and the tapped position vary; every other argument
    // is a fixed value.
    eventBus.postSticky(new InitPlayEvent(Constant.TYPE_SHOP, 0, 0,
        model.getShopId(), 0, true, false, typePosition, null));
    envManager.getInternalRouteApi().navigation("video");
  }

  @Override
  public boolean toInitData() {
    if (control != null) {
      // Resetting before the request is what makes this a fresh first load; toAppendData only
      // requests.
      control.reset();
      control.request();
      return true;
    } else {
      return false;
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    if (control!=null) {
      control.registerCallback(pageCallback);
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    if (control!=null) {
      control.unregisterCallback(pageCallback);
    }
  }

  @Override
  public boolean toAppendData() {
    if (control != null) {
      control.request();
      return true;
    } else {
      return false;
    }
  }
}
