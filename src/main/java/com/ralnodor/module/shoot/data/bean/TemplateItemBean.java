package com.ralnodor.module.shoot.data.bean;

import java.io.Serializable;

/**
 * With no explicit constructor, the default no-argument one leaves the ints at zero and the
 * strings null until setters or a converter fill them.
 */
public class TemplateItemBean implements Serializable {

    private int id;

    private String templateCoverName;

    private String zipUrl;

    private String templateName;

    /**
     * Held as an int, so a fractional duration cannot be stored.
     */
    private int duration;

    private String gifCoverName;

    private int shootCount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTemplateCoverName() {
        return templateCoverName;
    }

    public void setTemplateCoverName(String templateCoverName) {
        this.templateCoverName = templateCoverName;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getGifCoverName() {
        return gifCoverName;
    }

    public void setGifCoverName(String gifCoverName) {
        this.gifCoverName = gifCoverName;
    }

    public int getShootCount() {
        return shootCount;
    }

    public void setShootCount(int shootCount) {
        this.shootCount = shootCount;
    }

}
