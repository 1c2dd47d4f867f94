/*
 * Defines the contract for the shop-info screen: the presenter adds navigation and video-item
 * actions to one-way paged list loading, and the view adds a head callback to paged list display.
 */
package com.ralnodor.module.shoot.presenter.shop.info;

import com.ralnodor.base.commonality.base.vp.BaseOnlyWayListContract;
import com.ralnodor.base.commonality.base.vp.presenter.BasePresenter;
import com.ralnodor.base.commonality.base.vp.view.BaseView;
import com.ralnodor.module.shoot.data.bean.ShopDetailBean;
import com.ralnodor.module.shoot.data.model.VideoProdModel;

public interface ShopInfoContract {

  interface Presenter extends BasePresenter , BaseOnlyWayListContract.Presenter{
    void toNavigation();
    void toVideoItem(VideoProdModel model, int typePosition);
  }

  interface View extends BaseView<Presenter>, BaseOnlyWayListContract.View<VideoProdModel>{
    void onInitHead(ShopDetailBean data);
  }
}
