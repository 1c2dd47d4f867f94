package com.ralnodor.module.shoot.data.event.result;

/**
 * 主动使用，完成了相应视频逻辑，并生成了相应视频，在事件扩散之后交给特定模块处理
 * <P>如：合成，编辑，输入</P>选择了它的模块交给发布视频，进行其余的操作。
 */
public class ResultFinishVideoEvent {
}
