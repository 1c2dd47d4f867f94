/*
 * Flattens a caption bean into a serializable model for timed text. The model holds a start and an
 * end, each given as an index plus an offset time, along with shadow settings, key image and text
 * file paths, text styling, a gravity model, a max element count, a link flag and spacing. Every
 * value is copied once in the constructor, and the class has no setters.
 */
package com.ralnodor.module.shoot.data.model;

import com.ralnodor.module.shoot.data.bean.CaptionBean;

import java.io.Serializable;

public class CaptionModel implements Serializable {
    private int startIndex;
    private float startOffsetTime;
    private int endIndex;
    private float endOffsetTime;

    private float shadowOffsetX;
    private float shadowOffsetY;
    private String shadowColor;
    private float shadowRadius;

    private String keyImagePath;
    private String keyId;

    private String filePath;
    private String caption;
    private float textSizeRate;
    private String textColor;
    private String textLayout;
    private GravityModel gravity;
    private int maxElement;
    private boolean isLink;
    private float space;

    /**
     * Values come straight from the bean with no range checks, so any index, offset, size rate or
     * color string the bean holds is kept as given.
     */
    public CaptionModel(CaptionBean bean, String parentPath) {
        startIndex = bean.getStartIndex();
        startOffsetTime = bean.getStartOffsetTime();
        endIndex = bean.getEndIndex();
        endOffsetTime = bean.getEndOffsetTime();

        shadowOffsetX = bean.getShadowOffsetX();
        shadowOffsetY = bean.getShadowOffsetY();
        shadowColor = bean.getShadowColor();
        shadowRadius = bean.getShadowRadius();

        // Both paths are joined as parent + "/" + name, so a parent "tpl" and a key image "k.png"
        // give "tpl/k.png". A null name becomes the literal text "null" inside the path.
        keyImagePath = parentPath + "/" + bean.getKeyImage();
        keyId = bean.getKeyId();
        caption = bean.getCaption();
        maxElement = bean.getMaxElement();
        filePath = parentPath + "/" + bean.getFileName();
        textSizeRate = bean.getTextSizeRate();
        textColor = bean.getTextColor();
        textLayout = bean.getTextLayout();
        isLink = bean.isLink();

        // The gravity bean is wrapped in its own model here, and getGravity returns this same
        // instance on each call.
        this.gravity = new GravityModel(bean.getGravity());

        space = bean.getSpace();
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

    public String getKeyImagePath() {
        return keyImagePath;
    }

    public String getKeyId() {
        return keyId;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getCaption() {
        return caption;
    }

    public float getTextSizeRate() {
        return textSizeRate;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getTextLayout() {
        return textLayout;
    }

    public GravityModel getGravity() {
        return gravity;
    }

    public int getMaxElement() {
        return maxElement;
    }

    public boolean isLink() {
        return isLink;
    }

    public float getShadowOffsetX() {
        return shadowOffsetX;
    }

    public float getShadowOffsetY() {
        return shadowOffsetY;
    }

    public String getShadowColor() {
        return shadowColor;
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    public float getSpace() {
        return space;
    }
}
