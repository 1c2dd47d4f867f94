package com.ralnodor.module.shoot.data.bean;

/**
 * A caption text offered for a template.
 */
public class TemplateItemSubCaptionBean {

    private String id;
    private String text;

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

}
