/*
 * Init event carrying one VideoTemplateModel in a public field that is not final, so receivers may
 * reassign it.
 */
package com.ralnodor.module.shoot.event.init;

import com.ralnodor.base.commonality.event.BaseInitEvent;
import com.ralnodor.module.shoot.data.model.VideoTemplateModel;

public class InitEditBottomEvent extends BaseInitEvent {
    public VideoTemplateModel templateModel;

    public InitEditBottomEvent(VideoTemplateModel templateModel) {
        this.templateModel = templateModel;
    }
}
