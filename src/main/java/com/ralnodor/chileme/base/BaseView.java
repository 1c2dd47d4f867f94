/*
 * Contract a presenter uses to reach its screen: fetching the presenter, toggling a blocking
 * loading state, navigating by route or intent, showing toasts and finishing. The activity and
 * fragment base classes already implement most of it.
 */
package com.ralnodor.chileme.base;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

public interface BaseView<T> {

    @NonNull
    T getPresenter();

    void onRequireView();

    void onBlockLoading(boolean runningLoading);

    boolean onNavigation(int route);

    boolean onNavigation(int route, boolean flagAutoToast);

    boolean onNavigation(Intent intent);

    boolean onNavigation(Intent intent, boolean flagAutoToast);

    void showToast(String hint);

    void showToast(@StringRes int resHint);

    void showToast(@StringRes int resHint, Object... formatArgs);

    void onFinish();

}
