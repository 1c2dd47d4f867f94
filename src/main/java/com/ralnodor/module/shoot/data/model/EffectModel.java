/*
 * Copies a named effect's time span from a bean into a serializable model. The start and the end
 * are each given as an index plus an offset time. The values are read once in the constructor and
 * have no setters.
 */
package com.ralnodor.module.shoot.data.model;

import com.ralnodor.module.shoot.data.bean.EffectBean;

import java.io.Serializable;

public class EffectModel implements Serializable {
    private String name;
    private int startIndex;
    private float startOffsetTime;
    private int endIndex;
    private float endOffsetTime;

    /**
     * No ordering is checked, so an end placed before the start passes through unchanged.
     */
    public EffectModel(EffectBean bean) {
        name = bean.getName();
        startIndex = bean.getStartIndex();
        startOffsetTime = bean.getStartOffsetTime();
        endIndex = bean.getEndIndex();
        endOffsetTime = bean.getEndOffsetTime();
    }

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
