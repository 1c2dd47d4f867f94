package com.ralnodor.module.shoot.data.event.init;

import com.ralnodor.base.commonality.event.BaseInitEvent;

/**
 * 请求登录的页面
 */
public class InitLoginEvent extends BaseInitEvent {
}
