package com.ralnodor.base.commonality.view;

import android.support.v4.widget.SwipeRefreshLayout;

public class SwipeRefreshUtils {

    /**
     * Sets the refreshing state from a post, so it also shows when called before the layout has
     * been measured (a direct setRefreshing(true) then shows nothing).
     */
    public static void delayedLoading(final SwipeRefreshLayout swipeRefreshLayout, final boolean loading) {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(loading);
            }
        });
    }

    /**
     * Turns the pull-down gesture on or off; the spinner can still be shown with delayedLoading.
     */
    public static void enableScroll(SwipeRefreshLayout swipeRefreshLayout, boolean enable) {
        swipeRefreshLayout.setEnabled(enable);
    }

    public static void disableScroll(SwipeRefreshLayout swipeRefreshLayout) {
        enableScroll(swipeRefreshLayout, false);
    }
}
