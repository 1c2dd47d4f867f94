/*
 * Event carrying the filter model chosen for the video being edited, held in a public field that
 * readers access directly.
 */
package com.ralnodor.module.shoot.event.result;

import com.ralnodor.module.shoot.data.model.VideoFilterModel;

/**
 * 更换滤镜事件
 */
public class ResultEditChangeFilterEvent {

    public VideoFilterModel filterModel;

    public ResultEditChangeFilterEvent(VideoFilterModel filterModel) {
        this.filterModel = filterModel;
    }
}
