package com.ralnodor.module.shoot.event.result;

/**
 * 通知完善个人信息界面接收
 * <p>
 */

public class ResultNotifyUserInfoEvent {
}
