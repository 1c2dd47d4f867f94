package com.ralnodor.chileme.data.event.init;

import com.ralnodor.base.commonality.event.BaseInitEvent;

/**
 * Opens the player on one video.
 */
public class InitPlayHomeEvent extends BaseInitEvent {

    public final String videoId;

    public InitPlayHomeEvent(String videoId) {
        this.videoId = videoId;
    }
}
