/*
 * Init event carrying an array of local path strings in a final field, stored by reference.
 */
package com.ralnodor.module.shoot.event.init;

import com.ralnodor.base.commonality.event.BaseInitEvent;

public class InitUploadListEvent extends BaseInitEvent {
    public final String[] localProdPaths;

    public InitUploadListEvent(String[] localProdPaths) {
        this.localProdPaths = localProdPaths;
    }
}
