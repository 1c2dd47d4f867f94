/*
 * Init event with a shop id and a latitude and longitude, all final and boxed, so each of the
 * three may be null.
 */
package com.ralnodor.module.shoot.event.init;

import com.ralnodor.base.commonality.event.BaseInitEvent;

public class InitShopSearchEvent extends BaseInitEvent {
    public final Integer shopId;
    public final Double latitude;
    public final Double longitude;

    public InitShopSearchEvent(Integer shopId, Double latitude, Double longitude) {
        this.shopId = shopId;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
