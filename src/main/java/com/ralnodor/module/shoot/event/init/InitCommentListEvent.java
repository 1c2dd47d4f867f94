/*
 * Init event carrying a video id, a comment count and an open-input flag, all final and fixed at
 * construction.
 */
package com.ralnodor.module.shoot.event.init;

import com.ralnodor.base.commonality.event.BaseInitEvent;

public class InitCommentListEvent extends BaseInitEvent {
    public final boolean openInput;
    public final int videoId;
    public final int commentCount;

    public InitCommentListEvent(boolean openInput, int videoId, int commentCount) {
        this.openInput = openInput;
        this.videoId = videoId;
        this.commentCount = commentCount;
    }
}
