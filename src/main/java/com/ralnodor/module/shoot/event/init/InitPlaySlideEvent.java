/*
 * Init event like a play request but with a single showShop flag; the ids and flag are final while
 * the two target values stay changeable.
 */
package com.ralnodor.module.shoot.event.init;

import com.ralnodor.base.commonality.event.BaseInitEvent;

public class InitPlaySlideEvent extends BaseInitEvent {
    public final int type;
    public final int userId;
    public final int templateId;
    public final int shopId;
    public final int videoId;
    public final boolean showShop;
    /**
     * Boxed and non-final, so this may be null and may be reassigned after construction; the same
     * holds for targetId.
     */
    public Integer targetPosition;
    public Integer targetId;

    public InitPlaySlideEvent(int type, int userId, int templateId, int shopId, int videoId, boolean showShop, Integer targetPosition, Integer targetId) {
        this.type = type;
        this.userId = userId;
        this.templateId = templateId;
        this.shopId = shopId;
        this.showShop = showShop;
        this.videoId = videoId;
        this.targetPosition = targetPosition;
        this.targetId = targetId;
    }
}
