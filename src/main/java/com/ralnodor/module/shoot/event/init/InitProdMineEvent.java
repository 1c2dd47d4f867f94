/*
 * Init event with no fields, so its class alone identifies it.
 */
package com.ralnodor.module.shoot.event.init;

import com.ralnodor.base.commonality.event.BaseInitEvent;

public class InitProdMineEvent extends BaseInitEvent {
}
