/*
 * Holds one music entry's name, cover, download url, file name, start time, duration and mix
 * weight. Nothing in this class writes the fields, and its getters only read them; unset floats
 * and the int read 0.
 */
package com.ralnodor.module.shoot.data.bean;

/**
 * A template music, read from its config.json.
 */
public class MusicBean {

    private String name;
    private String cover;
    private String url;
    private String fileName;
    private float startTime;
    private float duration;
    private int mixWeight;

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public float getStartTime() {
        return startTime;
    }

    public float getDuration() {
        return duration;
    }

    public int getMixWeight() {
        return mixWeight;
    }

}
