package com.ralnodor.module.shoot.data.event.init;

import com.ralnodor.base.commonality.event.BaseInitEvent;

/**
 * 加载关于页面
 */
public class InitAboutEvent extends BaseInitEvent {
}
