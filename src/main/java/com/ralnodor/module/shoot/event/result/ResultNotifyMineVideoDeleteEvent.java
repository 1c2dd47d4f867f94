package com.ralnodor.module.shoot.event.result;

/**
 * 通知 Mine 界面删除视频成功
 * <p>
 */

public class ResultNotifyMineVideoDeleteEvent {
}
