/*
 * Carries a template list and the index to open first in the template preview. The list is stored
 * as given, so the receiver shares it with the sender.
 */
package com.ralnodor.module.shoot.data.event.init;

import com.ralnodor.base.commonality.event.BaseInitEvent;
import com.ralnodor.module.shoot.data.bean.TemplateItemBean;

import java.util.List;

/**
 * 加载模板预览
 */
public class InitProdTemplateEvent extends BaseInitEvent {

    public final List<TemplateItemBean> templateListBeans;
    public final int targetPosition;

    public InitProdTemplateEvent(List<TemplateItemBean> templateListBeans, int targetPosition) {
        this.templateListBeans = templateListBeans;
        this.targetPosition = targetPosition;
    }
}
