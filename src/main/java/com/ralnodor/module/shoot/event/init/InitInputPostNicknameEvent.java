/*
 * Init event holding a previous input string in a mutable public field, stored as given, null
 * included.
 */
package com.ralnodor.module.shoot.event.init;

import com.ralnodor.base.commonality.event.BaseInitEvent;

public class InitInputPostNicknameEvent extends BaseInitEvent {
    public String oldInput;

    public InitInputPostNicknameEvent(String oldInput) {
        this.oldInput = oldInput;
    }
}
