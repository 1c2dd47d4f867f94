/*
 * Wires a presenter into a bottom sheet. onCreate gets it from getPresenter, gives it the sheet's
 * context and the default EventBus, then calls its onCreate and onRecover. Each later callback
 * forwards to the presenter after the super call, except onDestroy. The BaseView methods are
 * passed to the host activity or close the sheet.
 */
package com.ralnodor.base.commonality.base.vp.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;

import com.licola.llogger.LLogger;
import com.ralnodor.base.commonality.base.BaseActivity;
import com.ralnodor.base.commonality.base.BaseBottomSheetDialogFrag;
import com.ralnodor.base.commonality.base.vp.presenter.BasePresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * Bottom sheet bound to a presenter, made in onCreate and following the sheet's lifecycle. Toasts
 * and the blocking dialog go to the host when it is a BaseActivity; finishing closes the sheet.
 */
public abstract class BaseViewBottomSheetDialogFragImpl<P extends BasePresenter> extends BaseBottomSheetDialogFrag implements BaseView<P> {

	protected P presenter;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = getPresenter();
		presenter.setContext(mContext);
		presenter.setEventBus(EventBus.getDefault());
		presenter.onCreate();
		// Runs after the context and bus are set; savedInstanceState is null on a first start.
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
		// The presenter is torn down before the fragment's own destroy, the reverse of onCreate's
		// order.
		presenter.onDestroy();
		super.onDestroy();
	}

	@Override
	public void showToast(String text) {
		FragmentActivity activity = getActivity();
		// getActivity is null while the sheet is detached; instanceof is then false, so this falls
		// through to the log line.
		if (activity instanceof BaseActivity) {
			((BaseActivity) activity).showToast(text);
		} else {
			LLogger.e("错误的Fragment寄主，没有showToast方法");
		}
	}

	@Override
	public void showToast(@StringRes int text) {
		// Resolves the resource here and reuses the String overload, so the host check lives in
		// one place.
		showToast(getString(text));
	}

	@Override
	public void onBlockDialogShow(String text) {
		FragmentActivity activity = getActivity();
		if (activity instanceof BaseActivity) {
			((BaseActivity) activity).onBlockDialogShow(text);
		} else {
			LLogger.e("错误的Fragment寄主，没有onBlockDialogShow方法");
		}
	}

	@Override
	public void onBlockDialogDismiss() {
		FragmentActivity activity = getActivity();
		if (activity instanceof BaseActivity) {
			((BaseActivity) activity).onBlockDialogDismiss();
		} else {
			LLogger.e("错误的Fragment寄主，没有onBlockDialogDismiss方法");
		}
	}

	@Override
	public void onFinish() {
		close();
	}
}
