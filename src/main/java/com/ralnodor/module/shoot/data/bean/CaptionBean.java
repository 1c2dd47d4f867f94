package com.ralnodor.module.shoot.data.bean;

public class CaptionBean {

    /**
     * 开始索引
     */
    private int startIndex;
    /**
     * 开始偏移时间
     */
    private float startOffsetTime;
    /**
     * 结束索引
     */
    private int endIndex;
    /**
     * 结束偏移时间
     */
    private float endOffsetTime;

    /**
     * 阴影偏移X
     */
    private float shadowOffsetX;

    /**
     * 阴影偏移Y
     */
    private float shadowOffsetY;

    /**
     * 阴影颜色
     */
    private String shadowColor;

    /**
     * 阴影半径
     */
    private float shadowRadius;

    /**
     * keyImage
     */
    private String keyImage;

    /**
     * Key
     */
    private String keyId;

    /**
     * 文字
     */
    private String caption;
    /**
     * 最大元素个数，决定了有几个关键字的存在
     */
    private int maxElement;
    /**
     * 文件名 为图片TTF文件名称
     */
    private String fileName;
    /**
     * 字号相对于视频高度比例
     */
    private float textSizeRate;

    /**
     * 字体颜色
     */
    private String textColor;

    /**
     * 文字排版
     */
    private String textLayout;

    /**
     * 字间距
     */
    private float space;

    /**
     * 是否链接性自定义排版
     */
    private boolean isLink;

    /**
     * 对其方式
     */
    private GravityBean gravity;

    /**
     * The parameter order differs from the field order: isLink and gravity come before space,
     * which is last, so callers passing arguments by position must follow this signature, not the
     * field list.
     */
    public CaptionBean(int startIndex, float startOffsetTime, int endIndex, float endOffsetTime, float shadowOffsetX, float shadowOffsetY, String shadowColor, float shadowRadius, String keyImage, String keyId, String caption, int maxElement, String fileName, float textSizeRate, String textColor, String textLayout, boolean isLink, GravityBean gravity, float space) {
        this.startIndex = startIndex;
        this.startOffsetTime = startOffsetTime;
        this.endIndex = endIndex;
        this.endOffsetTime = endOffsetTime;
        this.shadowOffsetX = shadowOffsetX;
        this.shadowOffsetY = shadowOffsetY;
        this.shadowColor = shadowColor;
        this.shadowRadius = shadowRadius;
        this.keyImage = keyImage;
        this.keyId = keyId;
        this.caption = caption;
        this.maxElement = maxElement;
        this.fileName = fileName;
        this.textSizeRate = textSizeRate;
        this.textColor = textColor;
        this.textLayout = textLayout;
        this.isLink = isLink;
        this.gravity = gravity;
        this.space = space;
    }

    /**
     * The start is read as this index together with getStartOffsetTime; nothing here checks that
     * the end pair comes after it.
     */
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

    /**
     * keyImage and keyId are separate strings, and either may be null.
     */
    public String getKeyImage() {
        return keyImage;
    }

    public String getKeyId() {
        return keyId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getCaption() {
        return caption;
    }

    public float getTextSizeRate() {
        return textSizeRate;
    }

    /**
     * Colours are kept as strings and returned unparsed, as getShadowColor also does; this class
     * never checks their format.
     */
    public String getTextColor() {
        return textColor;
    }

    public String getTextLayout() {
        return textLayout;
    }

    /**
     * Returns the shared GravityBean reference, which is itself immutable because it has only
     * getters.
     */
    public GravityBean getGravity() {
        return gravity;
    }

    /**
     * maxElement is stored unchecked, so zero or negative counts pass through.
     */
    public int getMaxElement() {
        return maxElement;
    }

    /**
     * The getter uses the boolean naming style, so it reads the isLink field under the same name.
     */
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
