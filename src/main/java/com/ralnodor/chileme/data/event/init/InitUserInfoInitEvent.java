package com.ralnodor.chileme.data.event.init;

import com.ralnodor.base.commonality.event.BaseInitEvent;

/**
 * Opens the first-run screen where a new user sets name and avatar.
 */
public class InitUserInfoInitEvent extends BaseInitEvent {
}
