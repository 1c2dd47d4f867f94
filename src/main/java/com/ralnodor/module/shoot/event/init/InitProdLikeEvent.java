/*
 * Init event carrying an int source code plus a user's id, name and avatar string, all final and
 * set once in the constructor.
 */
package com.ralnodor.module.shoot.event.init;

import com.ralnodor.base.commonality.event.BaseInitEvent;

public class InitProdLikeEvent extends BaseInitEvent {
    public final int from;
    public final int userId;
    public final String userName;
    public final String userAvatar;

    public InitProdLikeEvent(int from, int userId, String userName, String userAvatar) {
        this.from = from;
        this.userId = userId;
        this.userName = userName;
        this.userAvatar = userAvatar;
    }
}
