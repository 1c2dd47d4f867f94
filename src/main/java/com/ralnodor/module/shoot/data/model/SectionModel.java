/*
 * Serializable model of one section copied from a bean: a start time, a duration and a hint
 * string. All three are read once in the constructor and have no setters.
 */
package com.ralnodor.module.shoot.data.model;

import com.ralnodor.module.shoot.data.bean.SectionBean;

import java.io.Serializable;

public class SectionModel implements Serializable {
    private float startTime;
    private float duration;
    private String hint;

    public SectionModel(SectionBean sectionBean) {
        startTime = sectionBean.getStartTime();
        duration = sectionBean.getDuration();
        hint = sectionBean.getHint();
    }

    public float getStartTime() {
        return startTime;
    }

    public float getDuration() {
        return duration;
    }

    public String getHint() {
        return hint;
    }
}
