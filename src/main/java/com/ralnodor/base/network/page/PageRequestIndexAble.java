package com.ralnodor.base.network.page;

/**
 * 页码控制
 */
public interface PageRequestIndexAble<Index, Response>{

    /**
     * 重置页码
     *
     * @return 页码类型可以有 索引 ：1、偏移量
     */
    Index onResetIndex();

    /**
     * 单页数据
     */
    int onResetLimit();

    /**
     * 下一页
     *
     * @param data 当前数据网络请求
     * @return 下一页页码 为null则到底了
     */
    Index onContinuousIndex(Response data);

}
