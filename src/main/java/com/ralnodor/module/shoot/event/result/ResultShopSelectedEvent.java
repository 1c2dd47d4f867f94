/*
 * Carries a picked shop's id, name and address in public final fields, set once by the constructor
 * and never changed afterwards.
 */
package com.ralnodor.module.shoot.event.result;

/**
 * 搜索页选中的店铺
 */
public class ResultShopSelectedEvent {

    public final int shopId;
    public final String shopName;
    public final String shopAddress;

    public ResultShopSelectedEvent(int shopId, String shopName, String shopAddress) {
        this.shopId = shopId;
        this.shopName = shopName;
        this.shopAddress = shopAddress;
    }
}
