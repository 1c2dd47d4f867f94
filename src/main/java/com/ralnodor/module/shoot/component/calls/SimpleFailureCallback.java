/*
 * Base Retrofit callback that leaves onResponse to subclasses and turns any request failure into a
 * toast on the given view, with the message built by ExceptionHelper.mapperException.
 */
package com.ralnodor.module.shoot.component.calls;

import com.ralnodor.base.commonality.base.vp.view.BaseView;
import com.ralnodor.module.shoot.utils.ExceptionHelper;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * http调用提供简单的网络错误回调
 *
 */

public abstract class SimpleFailureCallback<T> implements Callback<T> {

    private BaseView view;

    public SimpleFailureCallback(BaseView baseView) {
        this.view = baseView;
    }

    @Override
    public void onFailure(Call<T> call, Throwable throwable) {
        view.showToast(ExceptionHelper.mapperException(throwable));
    }

}
