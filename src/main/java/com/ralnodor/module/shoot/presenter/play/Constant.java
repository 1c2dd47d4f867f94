/*
 * Integer codes for the kinds of video list the player can open, from a user's own videos to a
 * single video, plus a marker annotation.
 */
package com.ralnodor.module.shoot.presenter.play;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Constant {

    public static final int TYPE_MINE = 0;//个人视频展示
    public static final int TYPE_FOLLOW = 7;//关注视频
    public static final int TYPE_LIKE = 6;//喜欢视频
    public static final int TYPE_HOME = 5;//首页视频
    public static final int TYPE_SHOP = 4;//店铺视频
    public static final int TYPE_USER = 3;//用户视频
    public static final int TYPE_TEMPLATE = 2;//话题视频
    public static final int TYPE_SINGLE = 8;//单个视频


    /**
     * SOURCE retention means the annotation is discarded at compile time and cannot be read at run
     * time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type{}
}
