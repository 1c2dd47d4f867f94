package com.ralnodor.chileme.data.event.init;

import com.ralnodor.base.commonality.event.BaseInitEvent;

/**
 * Opens the phone sign-in screen.
 */
public class InitSignInEvent extends BaseInitEvent {
}
