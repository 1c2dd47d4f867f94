/*
 * Base for paging callbacks that drive a loading view. It turns loading on when a page request is
 * queued and off when it finishes, and leaves response handling to subclasses.
 */
package com.ralnodor.module.shoot.component.page;

import com.ralnodor.base.commonality.base.vp.view.BaseLoadView;
import com.ralnodor.base.network.page.PageCallback;

public abstract class PageCallbackLoadView<E, V extends BaseLoadView> implements PageCallback<E> {

    protected final V view;

    public PageCallbackLoadView(V view) {
        this.view = view;
    }

    @Override
    public void onEnqueueStart(boolean isRefresh) {
        view.onLoading(true);
        view.onLoadingStart(isRefresh);
    }

    @Override
    public void onEnqueueFinish(boolean isRefresh) {
        view.onLoading(false);
    }
}
