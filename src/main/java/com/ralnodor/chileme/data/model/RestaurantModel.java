/*
 * Read-only holder with no setters and no constructor, so its fields are filled only by reflection
 * such as a JSON parser. A key missing from the data leaves its field null.
 */
package com.ralnodor.chileme.data.model;

/**
 * A restaurant of the restaurant choice list (Gson).
 */
public class RestaurantModel {

    private String id;
    private String name;
    private String cover;
    private String avg_price;
    private String address;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getAvg_price() {
        return avg_price;
    }

    public String getAddress() {
        return address;
    }
}
