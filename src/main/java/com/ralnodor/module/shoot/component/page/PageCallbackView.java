/*
 * Paging callback for a one-way list. A refresh replaces the list and a later page appends to it,
 * and failures are routed to init or append errors the same way.
 */
package com.ralnodor.module.shoot.component.page;

import com.ralnodor.base.commonality.base.vp.BaseOnlyWayListContract;
import com.ralnodor.base.commonality.base.vp.ListViewExtra;
import com.ralnodor.base.network.exception.PageResponseEmptyException;
import com.ralnodor.base.network.page.PageCallback;
import com.ralnodor.module.shoot.utils.ExceptionHelper;

import java.util.List;

public class PageCallbackView<E, V extends BaseOnlyWayListContract.View<E>> extends PageCallbackLoadView<E, V> implements PageCallback<E> {

    public PageCallbackView(V view) {
        super(view);
    }

    @Override
    public void onResponseSuccess(boolean isRefresh, List<E> data) {
        if (isRefresh) {
            view.onInitData(data);
        } else {
            view.onAppendData(data);
        }
    }

    @Override
    public void onResponseEnd(boolean isRefresh) {
        view.onDataEnd(isRefresh);
    }

    @Override
    public void onResponseFail(boolean isRefresh, Throwable e) {
        if (isRefresh) {
            // On refresh, a PageResponseEmptyException is reported as the empty case. Views
            // implementing ListViewExtra also receive the original throwable besides the mapped
            // message.
            if (view instanceof ListViewExtra) {
                ((ListViewExtra) view).onErrorInit(e instanceof PageResponseEmptyException, ExceptionHelper.mapperException(e), e);
            } else {
                view.onErrorInit(e instanceof PageResponseEmptyException, ExceptionHelper.mapperException(e));
            }
        } else {
            // Errors for a later page go to the append path whatever their type, so the empty case
            // is not flagged there.
            view.onErrorAppend(ExceptionHelper.mapperException(e));
        }
    }
}
