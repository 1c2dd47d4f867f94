package com.ralnodor.module.shoot.event.result;

/**
 * 通知 Mine 界面添加视频成功
 * <p>
 */

public class ResultNotifyMineVideoAddEvent {
}
