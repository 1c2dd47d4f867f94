/*
 * Init event carrying an int source code and a user id, both final and set once.
 */
package com.ralnodor.module.shoot.event.init;

import com.ralnodor.base.commonality.event.BaseInitEvent;

public class InitUserFollowEvent extends BaseInitEvent {
    public final int from;
    public final int userId;

    public InitUserFollowEvent(int from, int userId) {
        this.from = from;
        this.userId = userId;
    }
}
