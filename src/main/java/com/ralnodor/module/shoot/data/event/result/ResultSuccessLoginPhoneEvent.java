package com.ralnodor.module.shoot.data.event.result;

/**
 * 完成手机登录逻辑，
 */
public class ResultSuccessLoginPhoneEvent {
}
