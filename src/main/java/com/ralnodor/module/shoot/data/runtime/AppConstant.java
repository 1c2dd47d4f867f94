/*
 * App-wide constants: the protocol and disclaimer page links, the title, text, image and link used
 * when sharing, the database name given to the DB manager at startup, and the version numbers for
 * the guide, local filters, filter actions and recorded-video templates.
 */
package com.ralnodor.module.shoot.data.runtime;

public class AppConstant {

    public static final String URL_USER_PROTOCOL = "http://www.app.example/protocol.html";
    public static final String URL_USER_DISCLAIMER = "http://www.app.example/disclaimer.html";

    public static final String SHARE_TITLE = "吃了么美食相机 - 创作电影级美食视频";
    public static final String SHARE_CONTENT = "懒人随手拍，手机也能拍舌尖，美食必备，惊喜连连";
    public static final String SHARE_IMAGE_REMOTE_URL = "https://img.cdn.example/icon_180.png";
    public static final String SHARE_URL = "http://www.app.example";

    //数据库名称
    public static final String DATA_NAME = "shoot-db";
    //最新的引导版本
    public static final int CUR_GUIDE_VERSION = 2;
    //当前滤镜版本
    public static final int CUR_LOCAL_FILTER_VERSION = 1;
    //当前滤镜动作版本
    public static final int CUR_LOCAL_FILTER_ACTION_VERSION = 1;

    //模板版本文件名
    public static final String TEMPLATE_VERSION_FILE_NAME = "_template_version.txt";

    //当前视频模板版本
    public static final int CUR_RECORD_VERSION = 1;
}
