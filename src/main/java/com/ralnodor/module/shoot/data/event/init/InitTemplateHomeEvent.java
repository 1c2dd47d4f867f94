package com.ralnodor.module.shoot.data.event.init;

import com.ralnodor.base.commonality.event.BaseInitEvent;

/**
 * 加载模板主界面
 */
public class InitTemplateHomeEvent extends BaseInitEvent {
}
