/*
 * Gson target for a page of restaurants; the "items" array is returned as parsed, and is null when
 * the field is absent.
 */
package com.ralnodor.chileme.data.bean;

import com.ralnodor.chileme.data.model.RestaurantModel;

import java.util.List;

/**
 * A page of restaurants (Gson).
 */
public class RestaurantListBean {

    private List<RestaurantModel> items;

    public List<RestaurantModel> getItems() {
        return items;
    }
}
