package com.ralnodor.chileme.data.event.init;

import com.ralnodor.base.commonality.event.BaseInitEvent;

/**
 * Opens the user settings screen, filled from the signed-in user.
 */
public class InitUserSettingEvent extends BaseInitEvent {
}
