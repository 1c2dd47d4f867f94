/*
 * Carries one shooting template's listing data: its name and subtitle, zip name and address,
 * cover, sample video and gif names, linked video length, orientation, ordering, recommendation
 * and layout flags, group, collected state and version. All state is plain int, boolean or String
 * fields behind getters and setters with no checks or derived values, so any value, including null
 * names or out-of-range flags, is stored as given. Every field is a primitive or a String, which
 * keeps the class valid for the Java serialization it declares.
 */
package com.ralnodor.module.shoot.data.bean;

import java.io.Serializable;

/**
 * Setters do no validation, so the flag fields hold whatever callers pass; the field comments give
 * the expected codes, for example screenDirection 0, 1 or 3.
 */
public class TemplatesBean implements Serializable {
    /**
     * Numeric template key that stays 0 when never set; group_id, by contrast, is a String and
     * starts as null.
     */
    private int id;
    //模板名字
    private String templateName;
    //模板介绍
    private String subtitle;
    //zip包名称
    private String zipName;
    //模板封面名称
    private String templateCoverName;
    //模板样品视频名称
    private String templateSampleVideoName;
    //模板封面gif
    private String gifCoverName;
    //关联的视频时长
    private int duration;
    //0 无关联视频 1 有关联视频
    private int hasLink;
    // 0 横屏， 1 竖屏，3 自适应
    private int screenDirection;
    //zip包地址
    private String zipUrl;
    // 本地排序
    private int sort;
    //是否为推荐模板
    private int display;
    //拍摄次数
    private int shootCount;
    // 全局滤镜
    private String filter;
    //1:常规样式，2：分类列表样式
    private int layout_type;

    private String group_id;

    /**
     * Unlike the int flags such as hasLink and display, this is a true boolean, so its accessor is
     * isCollected rather than a get method.
     */
    private boolean collected; // 模板集合编辑

    /**
     * Starts at 0 like every int field here; nothing in this class compares it, so any update
     * check happens wherever the value is read.
     */
    private int version;       // 控制模板是否显示更新的标识

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getZipName() {
        return zipName;
    }

    public void setZipName(String zipName) {
        this.zipName = zipName;
    }

    public String getTemplateCoverName() {
        return templateCoverName;
    }

    public void setTemplateCoverName(String templateCoverName) {
        this.templateCoverName = templateCoverName;
    }

    public String getTemplateSampleVideoName() {
        return templateSampleVideoName;
    }

    public void setTemplateSampleVideoName(String templateSampleVideoName) {
        this.templateSampleVideoName = templateSampleVideoName;
    }

    public String getGifCoverName() {
        return gifCoverName;
    }

    public void setGifCoverName(String gifCoverName) {
        this.gifCoverName = gifCoverName;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getHasLink() {
        return hasLink;
    }

    public void setHasLink(int hasLink) {
        this.hasLink = hasLink;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getDisplay() {
        return display;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public int getScreenDirection() {
        return screenDirection;
    }

    public void setScreenDirection(int screenDirection) {
        this.screenDirection = screenDirection;
    }

    public int getShootCount() {
        return shootCount;
    }

    public void setShootCount(int shootCount) {
        this.shootCount = shootCount;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    /**
     * Accessor names keep the underscore of layout_type and group_id, so bean-property tools see
     * those exact property names.
     */
    public int getLayout_type() {
        return layout_type;
    }

    public void setLayout_type(int layout_type) {
        this.layout_type = layout_type;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
