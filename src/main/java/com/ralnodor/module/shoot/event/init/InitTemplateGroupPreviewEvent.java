/*
 * Init event carrying an array of tab ids and an array of tab names, plus a boxed list index and
 * template id that may be null; the arrays are stored by reference, so later changes to them show
 * through.
 */
package com.ralnodor.module.shoot.event.init;

import com.ralnodor.base.commonality.event.BaseInitEvent;

public class InitTemplateGroupPreviewEvent extends BaseInitEvent {
    public final Integer[] tabIds;
    public final String[] tabNames;
    public final Integer listTargetIndex;
    public final Integer targetTemplateId;

    public InitTemplateGroupPreviewEvent(Integer[] tabIds, String[] tabNames, Integer listTargetIndex, Integer targetTemplateId) {
        this.tabIds = tabIds;
        this.tabNames = tabNames;
        this.listTargetIndex = listTargetIndex;
        this.targetTemplateId = targetTemplateId;
    }
}
