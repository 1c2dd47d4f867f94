/*
 * Immutable serializable value holding a start time, a duration and a file name; all three are set
 * once in the constructor and only read afterwards through the getters.
 */
package com.ralnodor.module.shoot.data.model;

import java.io.Serializable;

public class FilterModel implements Serializable {

    private float startTime;
    private float duration;
    private String fileName;

    public FilterModel(float startTime, float duration, String fileName) {
        this.startTime = startTime;
        this.duration = duration;
        this.fileName = fileName;
    }

    public float getStartTime() {
        return startTime;
    }

    public float getDuration() {
        return duration;
    }

    public String getFileName() {
        return fileName;
    }
}
