package com.ralnodor.module.shoot.data.event.init;

import com.ralnodor.base.commonality.event.BaseInitEvent;

/**
 * 加载首页
 */
public class InitHomeEvent extends BaseInitEvent {
}
