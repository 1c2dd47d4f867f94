package com.ralnodor.module.shoot.data.bean;

/**
 * Number of works on one date.
 */
public class VideoDateCountBean {

    private String date;
    private Integer count;

    public String getDate() {
        return date;
    }

    public Integer getCount() {
        return count;
    }

}
