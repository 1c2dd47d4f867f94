package com.ralnodor.chileme.data.event.init;

import com.ralnodor.base.commonality.event.BaseInitEvent;

/**
 * Opens the older app's main screen (home and user tabs).
 */
public class InitMainEvent extends BaseInitEvent {
}
