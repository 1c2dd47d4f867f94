package com.ralnodor.chileme.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * A dish of a restaurant (Gson, list of the restaurant's foods); Serializable since the chosen ones
 * travel in InitFoodEvaluationEvent.
 */
public class FoodModel implements Serializable {

    private String name;
    private List<String> tags;

    public String getName() {
        return name;
    }

    public List<String> getTags() {
        return tags;
    }
}
