/*
 * Event fired by a video's comment action, carrying the video id and whether the input box should
 * open. Both fields are final.
 */
package com.ralnodor.module.shoot.event.result;

/**
 * 点击视频评论事件
 * <p>
 */

public class ResultVideoCommentEvent {

    public final boolean openInput;
    public final int videoId;

    public ResultVideoCommentEvent(boolean openInput, int videoId) {
        this.openInput = openInput;
        this.videoId = videoId;
    }
}
