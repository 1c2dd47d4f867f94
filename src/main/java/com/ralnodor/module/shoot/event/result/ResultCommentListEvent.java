/*
 * Event carrying the id of the video whose comment list should be loaded.
 */
package com.ralnodor.module.shoot.event.result;

/**
 * 请求初始化评论列表
 * <p>
 */

public class ResultCommentListEvent {

    public int videoId;

    public ResultCommentListEvent(int videoId) {
        this.videoId = videoId;
    }
}
