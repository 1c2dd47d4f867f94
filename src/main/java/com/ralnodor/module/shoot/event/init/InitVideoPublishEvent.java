/*
 * Init event pairing a VideoTemplateModel with a config file path string, both final and stored as
 * given without null checks.
 */
package com.ralnodor.module.shoot.event.init;

import com.ralnodor.base.commonality.event.BaseInitEvent;
import com.ralnodor.module.shoot.data.model.VideoTemplateModel;

public class InitVideoPublishEvent extends BaseInitEvent {
    public final VideoTemplateModel videoTemplateModel;
    public final String projectConfigFilePath;

    public InitVideoPublishEvent(VideoTemplateModel videoTemplateModel, String projectConfigFilePath) {
        this.videoTemplateModel = videoTemplateModel;
        this.projectConfigFilePath = projectConfigFilePath;
    }
}
