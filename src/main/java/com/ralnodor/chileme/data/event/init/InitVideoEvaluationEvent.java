/*
 * Carries the project json path, cover path and chosen restaurant id, all final and set only in
 * the constructor. Unlike InitFoodEvaluationEvent it holds no text, score or dishes.
 */
package com.ralnodor.chileme.data.event.init;

import com.ralnodor.base.commonality.event.BaseInitEvent;

/**
 * Opens the video evaluation (score and text) for the chosen restaurant.
 */
public class InitVideoEvaluationEvent extends BaseInitEvent {

    public final String projectJsonPath;
    public final String imageFilePath;
    public final String restaurantId;

    public InitVideoEvaluationEvent(String projectJsonPath, String imageFilePath, String restaurantId) {
        this.projectJsonPath = projectJsonPath;
        this.imageFilePath = imageFilePath;
        this.restaurantId = restaurantId;
    }
}
