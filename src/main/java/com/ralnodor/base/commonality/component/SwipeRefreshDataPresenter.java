/*
 * Connects the pull-to-refresh gesture to a data presenter's initial load. bind installs the
 * listener on the layout, and each refresh asks the presenter to start loading. When no load
 * starts, the refresh indicator is reset to its normal state.
 */
package com.ralnodor.base.commonality.component;

import android.support.v4.widget.SwipeRefreshLayout;

import com.ralnodor.base.commonality.base.vp.presenter.BaseDataPresenter;
import com.ralnodor.base.commonality.view.SwipeRefreshUtils;

public class SwipeRefreshDataPresenter implements SwipeRefreshLayout.OnRefreshListener {
    private final SwipeRefreshLayout swipeRefreshLayout;
    private final BaseDataPresenter dataPresenter;

    /**
     * A null layout is ignored. A null presenter is allowed and makes every refresh only reset the
     * indicator.
     */
    public static void bind(SwipeRefreshLayout swipeRefreshLayout, BaseDataPresenter dataPresenter) {
        if(swipeRefreshLayout == null) {
            return;
        }
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshDataPresenter(
                swipeRefreshLayout, dataPresenter
        ));
    }

    public SwipeRefreshDataPresenter(SwipeRefreshLayout swipeRefreshLayout, BaseDataPresenter dataPresenter) {
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.dataPresenter = dataPresenter;
    }

    @Override
    public void onRefresh() {
        // 已开始加载数据
        if(dataPresenter != null && dataPresenter.toInitData()) {
            return;
        }
        // 设置正常动画状态
        SwipeRefreshUtils.delayedLoading(swipeRefreshLayout, false);
    }
}
