package com.ralnodor.module.shoot.data.bean;

/**
 * A named effect placed between two template sections, each with an offset in seconds.
 */
public class EffectBean {

    private String name;
    private int startIndex;
    private float startOffsetTime;
    private int endIndex;
    private float endOffsetTime;

    public String getName() {
        return name;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public float getStartOffsetTime() {
        return startOffsetTime;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public float getEndOffsetTime() {
        return endOffsetTime;
    }

}
