/*
 * Init event carrying a list of TemplatesBean and a target position; the list field is final but
 * the list is stored as passed, not copied, so later changes to it show through.
 */
package com.ralnodor.module.shoot.event.init;

import com.ralnodor.base.commonality.event.BaseInitEvent;
import com.ralnodor.module.shoot.data.bean.TemplatesBean;

import java.util.List;

public class InitProdTemplateEvent extends BaseInitEvent {
    public final List<TemplatesBean> templateListBeans;
    public final int targetPosition;

    public InitProdTemplateEvent(List<TemplatesBean> templateListBeans, int targetPosition) {
        this.templateListBeans = templateListBeans;
        this.targetPosition = targetPosition;
    }
}
