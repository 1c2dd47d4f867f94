package com.ralnodor.module.shoot.event.result;

/**
 * 登录成功事件
 * <p>
 */

public class ResultSuccessLoginEvent {
}
