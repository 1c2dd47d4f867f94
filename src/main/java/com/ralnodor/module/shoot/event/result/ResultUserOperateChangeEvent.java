package com.ralnodor.module.shoot.event.result;

/**
 * 用户赞 list 和关注 list 改变时通知 mine 界面更改数量
 */

public class ResultUserOperateChangeEvent {
}
