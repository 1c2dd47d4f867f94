package com.ralnodor.base.commonality.base.vp;

/**
 * <p>列表加载方法拓展
 */

public interface ListViewExtra {

    /**
     * <p>
     *      MVP通用错误方法
     * </p>
     */
    void onErrorInit(boolean load,String desc,Throwable e);

}
