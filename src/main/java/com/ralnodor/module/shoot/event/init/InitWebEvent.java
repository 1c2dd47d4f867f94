/*
 * Init event carrying a URL string in a mutable public field.
 */
package com.ralnodor.module.shoot.event.init;

import com.ralnodor.base.commonality.event.BaseInitEvent;

public class InitWebEvent extends BaseInitEvent {
    public String url;

    public InitWebEvent(String url) {
        this.url = url;
    }
}
