/*
 * Holds only the other user's id, fixed at construction because the field is final.
 */
package com.ralnodor.chileme.data.event.init;

import com.ralnodor.base.commonality.event.BaseInitEvent;

/**
 * Opens another user's page.
 */
public class InitUserInfoOtherEvent extends BaseInitEvent {

    public final String userId;

    public InitUserInfoOtherEvent(String userId) {
        this.userId = userId;
    }
}
