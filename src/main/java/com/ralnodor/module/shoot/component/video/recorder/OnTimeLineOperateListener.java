/*
 * Switches that enable or disable the record, delete and done actions.
 */
package com.ralnodor.module.shoot.component.video.recorder;

public interface OnTimeLineOperateListener {

    void onEnableRecord(boolean enable);

    void onEnableDelete(boolean enable);

    void onEnableDone(boolean enable);
}
