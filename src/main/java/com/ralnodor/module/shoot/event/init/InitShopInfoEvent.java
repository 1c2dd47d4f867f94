/*
 * Init event carrying one shop id as a final primitive int.
 */
package com.ralnodor.module.shoot.event.init;

import com.ralnodor.base.commonality.event.BaseInitEvent;

public class InitShopInfoEvent extends BaseInitEvent {
    public final int shopId;

    public InitShopInfoEvent(int shopId) {
        this.shopId = shopId;
    }
}
