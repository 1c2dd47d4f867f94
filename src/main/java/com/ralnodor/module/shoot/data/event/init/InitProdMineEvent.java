package com.ralnodor.module.shoot.data.event.init;

import com.ralnodor.base.commonality.event.BaseInitEvent;

/**
 * 加载制作列表页面
 */
public class InitProdMineEvent extends BaseInitEvent {
}
