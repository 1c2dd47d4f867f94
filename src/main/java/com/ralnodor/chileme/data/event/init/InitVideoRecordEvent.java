package com.ralnodor.chileme.data.event.init;

import com.ralnodor.base.commonality.event.BaseInitEvent;

/**
 * Opens the recorder.
 */
public class InitVideoRecordEvent extends BaseInitEvent {
}
