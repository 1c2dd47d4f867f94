/*
 * Init event carrying a ShopDetailBean in a public, non-final field, stored as passed without any
 * null check.
 */
package com.ralnodor.module.shoot.event.init;

import com.ralnodor.base.commonality.event.BaseInitEvent;
import com.ralnodor.module.shoot.data.bean.ShopDetailBean;

public class InitNavigationEvent extends BaseInitEvent {
    public ShopDetailBean shopDetailBean;

    public InitNavigationEvent(ShopDetailBean shopDetailBean) {
        this.shopDetailBean = shopDetailBean;
    }
}
