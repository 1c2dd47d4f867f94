package com.ralnodor.module.shoot.data.event.init;

import com.ralnodor.base.commonality.event.BaseInitEvent;

/**
 * 请求进入登录手机的页面
 */
public class InitLoginPhoneEvent extends BaseInitEvent {
}
