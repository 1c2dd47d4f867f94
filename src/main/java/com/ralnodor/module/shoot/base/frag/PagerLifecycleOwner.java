package com.ralnodor.module.shoot.base.frag;

import android.arch.lifecycle.Lifecycle;

/**
 * 为Fragment提供多一个LifecycleOwner
 * 和ViewPager绑定用来判断在pager中是否可见的生命周期信息
 * 可通过该生命周期，知道fragment的可视状态
 */
public interface PagerLifecycleOwner {
    /**
     * 获取是否在该Fragment在ViewPager中的Lifecycle
     *
     * @return Lifecycle
     */
    Lifecycle getPagerLifecycle();
}
