/*
 * Event carrying the sticker template model to switch to; the field is public and can be
 * reassigned.
 */
package com.ralnodor.module.shoot.event.result;

import com.ralnodor.module.shoot.data.model.StylePasterModel;

/**
 * 更改贴纸模板事件
 */

public class ResultEditChangePasterEvent {

    public StylePasterModel pasterModel;

    public ResultEditChangePasterEvent(StylePasterModel pasterModel) {
        this.pasterModel = pasterModel;
    }
}
