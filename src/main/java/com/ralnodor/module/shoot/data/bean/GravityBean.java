package com.ralnodor.module.shoot.data.bean;

public class GravityBean {

    private String horizontal;

    private String vertical;

    /**
     * 上
     */
    private float top;

    /**
     * 下
     */
    private float bottom;

    /**
     * 左
     */
    private float left;

    /**
     * 右
     */
    private float right;

    /**
     * Arguments run top, bottom, left, right rather than clockwise, so callers passing them by
     * position must match this order.
     */
    public GravityBean(String horizontal, String vertical, float top, float bottom, float left, float right) {
        this.horizontal = horizontal;
        this.vertical = vertical;
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
    }

    /**
     * The alignment strings are returned as stored, and no allowed values are enforced.
     */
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
