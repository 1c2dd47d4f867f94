package com.ralnodor.module.shoot.data.event.result;

/**
 * 完成登录逻辑，
 */
public class ResultSuccessLoginEvent {
}
