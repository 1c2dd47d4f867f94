/*
 * Init event bundling a type code, user, template, shop and video ids, two boolean flags, and a
 * target position and id, all final and set once in the constructor.
 */
package com.ralnodor.module.shoot.event.init;

import com.ralnodor.base.commonality.event.BaseInitEvent;

public class InitPlayEvent extends BaseInitEvent {
    public final int type;
    public final int userId;
    public final int templateId;
    public final int shopId;
    public final int videoId;
    public final boolean nestUser;
    public final boolean nestShop;
    /**
     * These two are boxed Integers, so callers may pass null, unlike the int ids, which always
     * hold a value.
     */
    public final Integer targetPosition;
    public final Integer targetId;

    public InitPlayEvent(int type, int userId, int templateId, int shopId, int videoId, boolean nestUser, boolean nestShop, Integer targetPosition, Integer targetId) {
        this.type = type;
        this.userId = userId;
        this.templateId = templateId;
        this.shopId = shopId;
        this.videoId = videoId;
        this.nestUser = nestUser;
        this.nestShop = nestShop;
        this.targetPosition = targetPosition;
        this.targetId = targetId;
    }
}
