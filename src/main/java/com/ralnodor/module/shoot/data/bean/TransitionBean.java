package com.ralnodor.module.shoot.data.bean;

/**
 * A transition of a template: its name, its overlap in seconds and the section it follows.
 */
public class TransitionBean {

    private String name;
    private float duration;
    private int index;

    public String getName() {
        return name;
    }

    public float getDuration() {
        return duration;
    }

    public int getIndex() {
        return index;
    }

}
