package com.ralnodor.module.shoot.data.bean;

/**
 * One timed section with a hint text.
 */
public class SectionBean {

    private float startTime;
    private float duration;
    private String hint;

    public SectionBean(float startTime, float duration, String hint) {
        this.startTime = startTime;
        this.duration = duration;
        this.hint = hint;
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
