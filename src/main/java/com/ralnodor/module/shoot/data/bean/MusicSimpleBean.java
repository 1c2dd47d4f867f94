package com.ralnodor.module.shoot.data.bean;

/**
 * An item of the music list (/music/list): its name, cover and where the music is downloaded.
 */
public class MusicSimpleBean {

    private String name;
    private String cover;
    private String url;

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getUrl() {
        return url;
    }
}
