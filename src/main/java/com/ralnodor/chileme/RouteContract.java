/*
 * Defines the integer route ids that RouteMapper turns into activity classes. Each screen gets one
 * hexadecimal code from 0x0001 to 0x000D, and 0x0000 marks an unknown target.
 */
package com.ralnodor.chileme;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 约定常量
 */

public interface RouteContract {

    /**
     * Has source retention, so the annotation is dropped at compile time and has no runtime
     * effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Name {

    }

    /**
     * No RouteMapper entry uses 0, so mapping this id yields null.
     */
    int UnknownAty = 0x0000;                    // 未知Activity
    int UserSettingViewAty = 0x0001;            // 用户设置
    int UserInfoOtherViewAty = 0x0002;          // 其他用户信息
    int IntroAty = 0x0003;                      // 应用引导
    int UserInfoInitViewAty = 0x0004;           // 初始化用户信息
    int SignInViewAty = 0x0005;                 // 登录/注册
    int UserLocationViewAty = 0x0006;           // 位置设定
    int VideoRecordViewAty = 0x0007;            // 拍摄视频
    int VideoEditViewAty = 0x0008;              // 剪辑视频
    int FoodEvaluationViewAty = 0x0009;         // 评价
    int VideoEvaluationViewAty = 0x000A;        // 上传视频
    int ChoiceRestaurantViewAty = 0x000B;       // 餐馆选择
    int MainActivity = 0x000C;                  // 主页
    int VideoPlayViewAty = 0x000D;              // 视频播放
}
