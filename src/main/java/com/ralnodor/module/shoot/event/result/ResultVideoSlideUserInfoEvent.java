package com.ralnodor.module.shoot.event.result;

/**
 * 滑动打开用户信息
 */
public class ResultVideoSlideUserInfoEvent {
}
