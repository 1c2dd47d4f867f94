package com.ralnodor.module.shoot.event.result;

/**
 * 完成视频
 */

public class ResultFinishVideoEvent {
}
