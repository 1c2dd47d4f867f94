/*
 * Paging callback for a two-way list that sends every result to the head side. Data, errors and
 * the end of data all go there, and isRefresh is passed on only when reporting the end.
 */
package com.ralnodor.module.shoot.component.page;

import com.ralnodor.base.commonality.base.vp.BaseTwoWayListContract;
import com.ralnodor.base.network.page.PageCallback;
import com.ralnodor.module.shoot.utils.ExceptionHelper;

import java.util.List;

public class PageCallbackTwoWayView<E, V extends BaseTwoWayListContract.View<E>> extends PageCallbackLoadView<E, V> implements PageCallback<E> {

    public PageCallbackTwoWayView(V view) {
        super(view);
    }

    @Override
    public void onResponseSuccess(boolean isRefresh, List<E> data) {
        view.onHeadAppendData(data);
    }

    @Override
    public void onResponseEnd(boolean isRefresh) {
        view.onHeadDataEnd(isRefresh);
    }

    @Override
    public void onResponseFail(boolean isRefresh, Throwable e) {
        view.onHeadErrorAppend(ExceptionHelper.mapperException(e));
    }
}
