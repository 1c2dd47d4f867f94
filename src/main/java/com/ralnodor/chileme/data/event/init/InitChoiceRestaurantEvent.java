package com.ralnodor.chileme.data.event.init;

import com.ralnodor.base.commonality.event.BaseInitEvent;

/**
 * Opens the restaurant choice for the edited video and its cover.
 */
public class InitChoiceRestaurantEvent extends BaseInitEvent {

    public final String projectJsonPath;
    public final String imageFilePath;

    public InitChoiceRestaurantEvent(String projectJsonPath, String imageFilePath) {
        this.projectJsonPath = projectJsonPath;
        this.imageFilePath = imageFilePath;
    }
}
