package com.ralnodor.base.commonality.component;

/**
 * 字体信息
 */
public class BaseFont {
    /**字体管理*/
    public static final String FONT = "fonts/base.ttf";
}
