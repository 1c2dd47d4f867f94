package com.ralnodor.base.commonality.base.vp.view;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ralnodor.base.commonality.base.BaseActivity;
import com.ralnodor.base.commonality.base.vp.presenter.BasePresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity bound to a presenter: the presenter comes from getPresenter() once the views are
 * bound, gets the context and the default bus, and follows the activity's lifecycle.
 */
public abstract class BaseViewActivityImp<P extends BasePresenter> extends BaseActivity implements BaseView<P> {

	protected P presenter;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = getPresenter();
		presenter.setContext(this);
		presenter.setEventBus(EventBus.getDefault());
		presenter.onCreate();
		// A saved init event is posted again here and reaches the presenter when onStart registers it.
		presenter.onRecover(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		presenter.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		presenter.onStop();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		presenter.onSave(outState);
	}

	@Override
	protected void onDestroy() {
		presenter.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onFinish() {
		finish();
	}
}
