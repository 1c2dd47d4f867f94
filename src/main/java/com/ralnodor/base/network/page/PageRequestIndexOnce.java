/*
 * Index ability for a single request: a fixed start index, a page size of 0, and never a next
 * page.
 */
package com.ralnodor.base.network.page;

/**
 * 只请求一次 下一页页码恒为null
 */
public class PageRequestIndexOnce<R> implements PageRequestIndexAble<String, R> {

    @Override
    public String onResetIndex() {
        return "once";
    }

    @Override
    public int onResetLimit() {
        return 0;
    }

    @Override
    public String onContinuousIndex(R data) {
        return null;
    }
}
