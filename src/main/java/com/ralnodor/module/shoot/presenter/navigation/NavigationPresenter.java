/*
 * Handles the sticky navigation start event on the main thread. It takes the shop detail carried
 * by the event and passes the shop's name, address, longitude and latitude to the view, which then
 * centres the map and plans the route.
 */
package com.ralnodor.module.shoot.presenter.navigation;

import com.ralnodor.module.shoot.base.presenter.BasePresenterEventImp;
import com.ralnodor.module.shoot.data.bean.ShopDetailBean;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.event.init.InitNavigationEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NavigationPresenter extends BasePresenterEventImp<InitNavigationEvent,NavigationContract.View> implements NavigationContract.Presenter {
    public NavigationPresenter(NavigationContract.View view, EnvManager envManager) {
        super(view, envManager);
    }


    /**
     * Sticky delivery means an event posted before this presenter registers is still received once
     * it does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    @Override
    public void onEvent(InitNavigationEvent event) {
        super.onEvent(event);
        ShopDetailBean shopDetailBean = event.shopDetailBean;
        String shopAddress = shopDetailBean.getAddress();
        String shopName = shopDetailBean.getName();
        // Longitude goes before latitude here, matching the order of the view's parameters.
        view.onShowPath(shopName,shopAddress,shopDetailBean.getLongitude(),shopDetailBean.getLatitude());
    }
}
