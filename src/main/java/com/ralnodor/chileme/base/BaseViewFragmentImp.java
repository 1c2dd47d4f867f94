/*
 * Fragment version of the presenter binding. The presenter is obtained and restored in
 * onActivityCreated, and save, start and stop are forwarded to it. onFinish closes the host
 * activity, and loading requests go to the host when it is a BaseActivity.
 */
package com.ralnodor.chileme.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.licola.llogger.LLogger;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseViewFragmentImp<T extends BasePresenter> extends BaseFragment implements BaseView<T>{

    protected T presenter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // onActivityCreated runs before onStart, so the presenter has its bus before its own
        // onStart registers on it.
        presenter = getPresenter();
        if (presenter != null) {
            presenter.setEventBus(EventBus.getDefault());
            presenter.onRecover(savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (presenter != null) {
            presenter.onSave(outState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if (presenter != null) {
            presenter.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (presenter != null) {
            presenter.onStop();
        }
    }

    @Override
    public void onFinish() {
        getActivity().finish();
    }

    @Override
    public void onBlockLoading(boolean runningLoading) {
        FragmentActivity activity = getActivity();
        // A host that is not a BaseActivity has no loading dialog, so the request is only logged
        // as an error.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).onBlockLoading(runningLoading);
        } else {
            LLogger.e("错误的Fragment寄主，没有Loading方法");
        }
    }

    @Override
    public void onRequireView() {

    }
}
