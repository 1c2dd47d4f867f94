package com.ralnodor.module.shoot.data.event.result;

/**
 * 主动使用，选择了模板需要使用
 */
public class ResultChooseTemplateEvent {
}
