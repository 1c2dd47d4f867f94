/*
 * Carries what is gathered before the food evaluation screen: the project and cover paths, the
 * chosen restaurant's id, the text, the score and the picked dishes. Every field is final and set
 * once in the constructor.
 */
package com.ralnodor.chileme.data.event.init;

import com.ralnodor.base.commonality.event.BaseInitEvent;
import java.util.List;
import com.ralnodor.chileme.data.model.FoodModel;

/**
 * Opens the food evaluation that uploads and posts the video with its score and tastes.
 */
public class InitFoodEvaluationEvent extends BaseInitEvent {

    public final String projectJsonPath;
    public final String imageFilePath;
    public final String restaurantId;
    public final String videoDesc;
    public final int videoScore;
    /**
     * The list reference is stored as passed, so later changes the sender makes to that list are
     * seen through this field.
     */
    public final List<FoodModel> foodModels;

    public InitFoodEvaluationEvent(String projectJsonPath, String imageFilePath, String restaurantId, String videoDesc, int videoScore, List<FoodModel> foodModels) {
        this.projectJsonPath = projectJsonPath;
        this.imageFilePath = imageFilePath;
        this.restaurantId = restaurantId;
        this.videoDesc = videoDesc;
        this.videoScore = videoScore;
        this.foodModels = foodModels;
    }
}
