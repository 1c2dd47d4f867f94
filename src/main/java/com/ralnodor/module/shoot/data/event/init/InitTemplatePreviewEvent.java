/*
 * Carries the templates and the current one for the template preview page. Mode 0 browses a list
 * from a chosen index. Mode 1 shows a single template as a one-item list at index 0.
 */
package com.ralnodor.module.shoot.data.event.init;

import com.ralnodor.base.commonality.event.BaseInitEvent;
import com.ralnodor.module.shoot.data.bean.TemplateItemBean;

import java.util.Collections;
import java.util.List;

/**
 * 加载模板预览页面
 */
public class InitTemplatePreviewEvent extends BaseInitEvent {

    public final List<TemplateItemBean> templateListBeans;
    public final int targetPosition;
    public int mode;
    public final TemplateItemBean templateBean;

    public InitTemplatePreviewEvent(List<TemplateItemBean> templateListBeans, int targetPosition) {
        mode = 0;
        this.templateListBeans = templateListBeans;
        this.targetPosition = targetPosition;
        // The position must be a valid index into the list, or get throws.
        templateBean = templateListBeans.get(targetPosition);
    }

    public InitTemplatePreviewEvent(TemplateItemBean templateItemBean) {
        mode = 1;
        // Assigned before the next line, which wraps this field.
        this.templateBean = templateItemBean;
        // The singleton list cannot be modified.
        templateListBeans = Collections.singletonList(templateBean);
        targetPosition = 0;
    }

}
