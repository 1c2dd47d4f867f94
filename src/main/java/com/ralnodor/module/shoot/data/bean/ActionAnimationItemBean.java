package com.ralnodor.module.shoot.data.bean;

/**
 * One pose of an action animation: offsets and scale as fractions of the crop size.
 */
public class ActionAnimationItemBean {

    private float x;
    private float y;
    private float scale;

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getScale() {
        return scale;
    }

}
