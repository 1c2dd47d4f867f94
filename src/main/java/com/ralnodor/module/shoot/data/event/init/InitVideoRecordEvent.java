/*
 * Opens the recording page either freely (mode 0, no template) or with a template (mode 1).
 */
package com.ralnodor.module.shoot.data.event.init;

import com.ralnodor.base.commonality.event.BaseInitEvent;
import com.ralnodor.module.shoot.data.model.VideoTemplateModel;

/**
 * 加载录像页面
 */
public class InitVideoRecordEvent extends BaseInitEvent {

    public int mode;
    public VideoTemplateModel templateModel;

    public InitVideoRecordEvent() {
        mode = 0;
    }

    public InitVideoRecordEvent(VideoTemplateModel videoTemplateModel) {
        mode = 1;
        templateModel = videoTemplateModel;
    }

}
