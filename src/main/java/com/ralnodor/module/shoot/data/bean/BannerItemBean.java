package com.ralnodor.module.shoot.data.bean;

/**
 * A banner: its route url, cover image and animated cover.
 */
public class BannerItemBean {

    private String url;
    private String cover;
    private String gif;

    public String getUrl() {
        return url;
    }

    public String getCover() {
        return cover;
    }

    public String getGif() {
        return gif;
    }

}
