package com.ralnodor.module.shoot.event.result;

/**
 * 成功登出
 */

public class ResultSuccessLogoutEvent {
}
