/*
 * Init event carrying a single user id as a final int.
 */
package com.ralnodor.module.shoot.event.init;

import com.ralnodor.base.commonality.event.BaseInitEvent;

public class InitUserInfoEvent extends BaseInitEvent {
    public final int userId;

    public InitUserInfoEvent(int userId) {
        this.userId = userId;
    }
}
