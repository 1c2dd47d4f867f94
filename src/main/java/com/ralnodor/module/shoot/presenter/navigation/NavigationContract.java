/*
 * Pairs the shop navigation screen with its presenter, which hands the view a shop's name, address
 * and coordinates to route to.
 */
package com.ralnodor.module.shoot.presenter.navigation;

import com.ralnodor.base.commonality.base.vp.presenter.BasePresenter;
import com.ralnodor.base.commonality.base.vp.view.BaseView;

public interface NavigationContract {
    interface View extends BaseView<Presenter>{

        void onShowPath(String shopName,String shopAddress,Double longitude, Double latitude);
    }

    interface Presenter extends BasePresenter {
    }
}
