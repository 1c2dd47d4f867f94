package com.ralnodor.chileme.data.bean;

/**
 * A city of the hot city list (Gson).
 */
public class LocationCityBean {

    private String name;

    public String getName() {
        return name;
    }
}
