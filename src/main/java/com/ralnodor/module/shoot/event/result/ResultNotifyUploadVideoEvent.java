package com.ralnodor.module.shoot.event.result;

/**
 * 通知上传界面上传成功
 */

public class ResultNotifyUploadVideoEvent {
}
