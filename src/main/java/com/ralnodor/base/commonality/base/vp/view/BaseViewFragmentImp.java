package com.ralnodor.base.commonality.base.vp.view;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ralnodor.base.commonality.base.BaseFragment;
import com.ralnodor.base.commonality.base.vp.presenter.BasePresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment bound to a presenter. The presenter is made in onCreate, so it is there when
 * onCreateView runs, and follows the fragment's lifecycle.
 */
public abstract class BaseViewFragmentImp<P extends BasePresenter> extends BaseFragment implements BaseView<P> {

	protected P presenter;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = getPresenter();
		presenter.setContext(mContext);
		presenter.setEventBus(EventBus.getDefault());
		presenter.onCreate();
		presenter.onRecover(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		presenter.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		presenter.onStop();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		presenter.onSave(outState);
	}

	@Override
	public void onDestroy() {
		presenter.onDestroy();
		super.onDestroy();
	}
}
