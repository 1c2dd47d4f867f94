package com.ralnodor.module.shoot.data.bean;

import java.io.Serializable;

/**
 * Implements Serializable without a serialVersionUID, so Java computes a default one from the
 * class's structure, and that value changes when the fields change.
 */
public class PasterImageBean implements Serializable {

    /**
     * 开始索引
     */
    private int startIndex;
    /**
     * 开始的偏移时间
     */
    private float startOffsetTime;
    /**
     * 结束索引
     */
    private int endIndex;
    /**
     * 结束偏移时间
     */
    private float endOffsetTime;
    /**
     * 图片名称
     */
    private String fileName;
    /**
     * 是否是GIF
     */
    private boolean isGif;

    public PasterImageBean(int startIndex, float startOffsetTime, int endIndex, float endOffsetTime, String fileName, boolean isGif) {
        this.startIndex = startIndex;
        this.startOffsetTime = startOffsetTime;
        this.endIndex = endIndex;
        this.endOffsetTime = endOffsetTime;
        this.fileName = fileName;
        this.isGif = isGif;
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

    public String getFileName() {
        return fileName;
    }

    /**
     * The boolean getter isGif reads the field of the same name, following the usual bean naming
     * for booleans.
     */
    public boolean isGif() {
        return isGif;
    }

}
