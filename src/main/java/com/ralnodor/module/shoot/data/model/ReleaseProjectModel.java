/*
 * Immutable set of cover settings: an output name, a time point, and a width and height, all fixed
 * in the constructor. The ints are stored as given with no range checks, so zero or negative sizes
 * are not rejected here.
 */
package com.ralnodor.module.shoot.data.model;

/**
 * RELEASE
 */
public class ReleaseProjectModel {
    private final String coverOutName;
    private final int coverTimePoint;
    private final int coverWidth;
    private final int coverHeight;

    public ReleaseProjectModel(String coverOutName, int coverTimePoint, int coverWidth, int coverHeight) {
        this.coverOutName = coverOutName;
        this.coverTimePoint = coverTimePoint;
        this.coverWidth = coverWidth;
        this.coverHeight = coverHeight;
    }

    public String getCoverOutName() {
        return coverOutName;
    }

    public int getCoverTimePoint() {
        return coverTimePoint;
    }

    public int getCoverWidth() {
        return coverWidth;
    }

    public int getCoverHeight() {
        return coverHeight;
    }
}
