/*
 * Paging callback for a list loaded in a single request. Every result and every failure goes to
 * the init path whatever isRefresh says, and the end-of-data signal is ignored.
 */
package com.ralnodor.module.shoot.component.page;

import com.ralnodor.base.commonality.base.vp.BaseListContract;
import com.ralnodor.base.network.exception.PageResponseEmptyException;
import com.ralnodor.base.network.page.PageCallback;
import com.ralnodor.module.shoot.utils.ExceptionHelper;

import java.util.List;

public class PageOnceCallback<E, V extends BaseListContract.View<E>> extends PageCallbackLoadView<E, V> implements PageCallback<E> {

    public PageOnceCallback(V view) {
        super(view);
    }

    @Override
    public void onResponseSuccess(boolean isRefresh, List<E> data) {
        view.onInitData(data);
    }

    @Override
    public void onResponseEnd(boolean isRefresh) {

    }

    @Override
    public void onResponseFail(boolean isRefresh, Throwable e) {
        // An empty response surfaces as the empty case through PageResponseEmptyException.
        view.onErrorInit(e instanceof PageResponseEmptyException, ExceptionHelper.mapperException(e));
    }
}
