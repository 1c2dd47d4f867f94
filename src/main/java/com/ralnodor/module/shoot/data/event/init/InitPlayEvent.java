/*
 * Carries the start position for video playback, optionally with a template id. Type 0 means no
 * template, and type 1 means a template id was given.
 */
package com.ralnodor.module.shoot.data.event.init;

import com.ralnodor.base.commonality.event.BaseInitEvent;

/**
 * fragment加载->视频播放
 */
public class InitPlayEvent extends BaseInitEvent {

    public int type;
    public int targetPosition;
    public final int templateId;

    public InitPlayEvent(int targetPosition) {
        type = 0;
        this.targetPosition = targetPosition;
        // Without a template the id stays 0.
        this.templateId = 0;
    }

    public InitPlayEvent(int targetPosition, int templateId) {
        type = 1;
        this.targetPosition = targetPosition;
        this.templateId = templateId;
    }

}
