/*
 * Integer paging that restarts at page 1 with 20 rows; subclasses derive each next page from the
 * response.
 */
package com.ralnodor.base.network.page;

public abstract class PageRequestIndexInt<Response> implements PageRequestIndexAble<Integer, Response> {

    private static final Integer FIX_INDEX = 1;
    private static final int FIX_LIMIT = 20;

    @Override
    public Integer onResetIndex() {
        return FIX_INDEX;
    }

    @Override
    public int onResetLimit() {
        return FIX_LIMIT;
    }

}
