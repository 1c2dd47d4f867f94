/*
 * Init event carrying one VideoTemplateModel in a final field, shared as passed.
 */
package com.ralnodor.module.shoot.event.init;

import com.ralnodor.base.commonality.event.BaseInitEvent;
import com.ralnodor.module.shoot.data.model.VideoTemplateModel;

public class InitVideoImporterEvent extends BaseInitEvent {
    public final VideoTemplateModel templateModel;

    public InitVideoImporterEvent(VideoTemplateModel templateModel) {
        this.templateModel = templateModel;
    }
}
