/*
 * Holds placement data copied from a gravity bean: horizontal and vertical alignment as strings,
 * plus four edge values for top, bottom, left and right. CaptionModel builds one of these for each
 * caption, and no setter changes it afterwards.
 */
package com.ralnodor.module.shoot.data.model;

import com.ralnodor.module.shoot.data.bean.GravityBean;

import java.io.Serializable;

public class GravityModel implements Serializable {
    private String horizontal;
    private String vertical;

    private float top;
    private float bottom;
    private float left;
    private float right;

    public GravityModel(GravityBean bean) {
        horizontal = bean.getHorizontal();
        vertical = bean.getVertical();

        top = bean.getTop();
        bottom = bean.getBottom();
        left = bean.getLeft();
        right = bean.getRight();
    }

    public String getHorizontal() {
        return horizontal;
    }

    public String getVertical() {
        return vertical;
    }

    public float getTop() {
        return top;
    }

    public float getBottom() {
        return bottom;
    }

    public float getLeft() {
        return left;
    }

    public float getRight() {
        return right;
    }
}
