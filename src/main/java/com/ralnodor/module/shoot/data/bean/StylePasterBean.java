package com.ralnodor.module.shoot.data.bean;

import java.util.List;

public class StylePasterBean {

    /**
     * 名称
     */
    private String name;
    /**
     * 文件名(整个StylePaster文件夹名称)
     */
    private String fileName;
    /**
     * 图片列表
     */
    private List<PasterImageBean> images;
    /**
     * 效果列表
     */
    private List<EffectBean> effects;

    /**
     * The lists are assigned directly, so changes the caller later makes to them show through
     * getImages and getEffects.
     */
    public StylePasterBean(String name, String fileName, List<PasterImageBean> images, List<EffectBean> effects) {
        this.name = name;
        this.fileName = fileName;
        this.images = images;
        this.effects = effects;
    }

    public String getName() {
        return name;
    }

    public String getFileName() {
        return fileName;
    }

    public List<PasterImageBean> getImages() {
        return images;
    }

    public List<EffectBean> getEffects() {
        return effects;
    }

}
