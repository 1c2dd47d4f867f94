/*
 * Carries the address that the web page should load.
 */
package com.ralnodor.module.shoot.data.event.init;

import com.ralnodor.base.commonality.event.BaseInitEvent;

/**
 * 加载WEB
 */
public class InitWebEvent extends BaseInitEvent {

    public String url;

    public InitWebEvent(String url) {
        this.url = url;
    }
}
