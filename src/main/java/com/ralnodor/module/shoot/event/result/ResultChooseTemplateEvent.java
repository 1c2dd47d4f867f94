package com.ralnodor.module.shoot.event.result;

/**
 * 选择添加模板事件
 */

public class ResultChooseTemplateEvent {
}
