/*
 * Init event pairing a cover name string with a VideoTemplateModel, both final and stored as given
 * without null checks.
 */
package com.ralnodor.module.shoot.event.init;

import com.ralnodor.base.commonality.event.BaseInitEvent;
import com.ralnodor.module.shoot.data.model.VideoTemplateModel;

public class InitVideoRecorderEvent extends BaseInitEvent {

    public final String templateCoverName;
    public final VideoTemplateModel templateModel;

    public InitVideoRecorderEvent(String templateCoverName, VideoTemplateModel templateModel) {
        this.templateCoverName = templateCoverName;
        this.templateModel = templateModel;
    }
}
