/*
 * Event asking to open a user's video feed, carrying the user id and the starting position.
 */
package com.ralnodor.module.shoot.event.result;

/**
 * 通知提供用户视频流进入
 * <p>
 */

public class ResultUserVideoEvent {

    public int targetPosition;
    public int userId;

    public ResultUserVideoEvent(int targetPosition, int userId) {
        this.targetPosition = targetPosition;
        this.userId = userId;
    }
}
