package com.ralnodor.module.shoot.data.bean;

/**
 * A music or paster packet of a template: its name, cover and the zip it is downloaded from.
 */
public class TemplateItemSubBean {

    private String name;
    private String cover;
    private String zipUrl;

    public TemplateItemSubBean(String name, String cover, String zipUrl) {
        this.name = name;
        this.cover = cover;
        this.zipUrl = zipUrl;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getZipUrl() {
        return zipUrl;
    }

}
