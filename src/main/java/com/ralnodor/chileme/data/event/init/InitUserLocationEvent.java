package com.ralnodor.chileme.data.event.init;

import com.ralnodor.base.commonality.event.BaseInitEvent;

/**
 * Opens the city choice that ends the sign-up, with the name and avatar chosen before.
 */
public class InitUserLocationEvent extends BaseInitEvent {

    public final String userName;
    public final String imagePath;

    public InitUserLocationEvent(String userName, String imagePath) {
        this.userName = userName;
        this.imagePath = imagePath;
    }
}
