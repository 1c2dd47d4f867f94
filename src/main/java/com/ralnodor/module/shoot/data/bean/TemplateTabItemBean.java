/*
 * Holds one template tab's id and title; the id reads 0 when never set.
 */
package com.ralnodor.module.shoot.data.bean;

/**
 * A template tab (template group).
 */
public class TemplateTabItemBean {

    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

}
