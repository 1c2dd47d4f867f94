/*
 * Event carrying the boxed id of the user tapped on a video; nothing here rejects null.
 */
package com.ralnodor.module.shoot.event.result;

/**
 * 点击视频用户事件
 * <p>
 */

public class ResultVideoUserInfoEvent {

    public final Integer userId;

    public ResultVideoUserInfoEvent(Integer userId) {
        this.userId = userId;
    }
}
