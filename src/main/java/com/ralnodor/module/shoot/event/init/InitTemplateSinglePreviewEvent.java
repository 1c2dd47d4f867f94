/*
 * Init event with a final source code and a boxed template id that may be null, plus a mutable
 * TemplatesBean that only the second constructor sets.
 */
package com.ralnodor.module.shoot.event.init;

import com.ralnodor.base.commonality.event.BaseInitEvent;
import com.ralnodor.module.shoot.data.bean.TemplatesBean;

public class InitTemplateSinglePreviewEvent extends BaseInitEvent {
    public final int from;
    public final Integer templateId;
    public TemplatesBean templatesBean;

    /**
     * Leaves templatesBean null; the three-argument form supplies it.
     */
    public InitTemplateSinglePreviewEvent(int from, Integer templateId) {
        this.from = from;
        this.templateId = templateId;
    }

    public InitTemplateSinglePreviewEvent(int from, Integer templateId, TemplatesBean templatesBean) {
        this.from = from;
        this.templateId = templateId;
        this.templatesBean = templatesBean;
    }

}
