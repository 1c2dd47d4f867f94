/*
 * Binds a presenter to the activity lifecycle. After BaseActivity's onCreate it gets the presenter
 * from getPresenter, injects the default EventBus and lets the presenter recover from the saved
 * bundle. It then forwards save, start and stop, skipping every call when getPresenter returned
 * null.
 */
package com.ralnodor.chileme.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseViewActivityImp<T extends BasePresenter> extends BaseActivity implements BaseView<T>{

    protected T presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = getPresenter();

        if (presenter != null) {
            // The bus is injected before onRecover, because the event presenter posts to it during
            // recovery.
            presenter.setEventBus(EventBus.getDefault());
            presenter.onRecover(savedInstanceState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (presenter != null) {
            presenter.onSave(outState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.onStart();
        }
    }

    @Override
    public void onRequireView() {

    }

    @Override
    protected void onStop() {
        super.onStop();

        if (presenter != null) {
            presenter.onStop();
        }
    }

    @Override
    public void onFinish() {
        finish();
    }
}
