/*
 * Init event pairing a VideoTemplateModel with a VideoProjectModel; both references are final,
 * neither is checked for null, and the models are shared as passed rather than copied.
 */
package com.ralnodor.module.shoot.event.init;

import com.ralnodor.base.commonality.event.BaseInitEvent;
import com.ralnodor.module.shoot.data.model.VideoProjectModel;
import com.ralnodor.module.shoot.data.model.VideoTemplateModel;

public class InitVideoEditEvent extends BaseInitEvent {

    public final VideoTemplateModel videoTemplateModel;
    public final VideoProjectModel videoProjectModel;

    public InitVideoEditEvent(VideoTemplateModel videoTemplateModel, VideoProjectModel videoProjectModel) {
        this.videoTemplateModel = videoTemplateModel;
        this.videoProjectModel = videoProjectModel;
    }

}
