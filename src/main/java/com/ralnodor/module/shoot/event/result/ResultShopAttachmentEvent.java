/*
 * Event signalling that a shop's attachment state changed. The no-argument constructor leaves
 * shopId null, so readers must handle a missing id.
 */
package com.ralnodor.module.shoot.event.result;

/**
 * 操作店铺添加状态修改
 * <p>
 */

public class ResultShopAttachmentEvent {

    public final Integer shopId;

    public ResultShopAttachmentEvent() {
        shopId = null;
    }

    public ResultShopAttachmentEvent(Integer shopId) {
        this.shopId = shopId;
    }
}
