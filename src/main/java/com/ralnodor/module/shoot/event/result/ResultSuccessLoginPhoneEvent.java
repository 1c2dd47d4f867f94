package com.ralnodor.module.shoot.event.result;

/**
 * 登录手机成功
 */
public class ResultSuccessLoginPhoneEvent {
}
