/*
 * View side of MVP, typed by its presenter: toast, blocking dialog and finish requests, matching
 * the methods BaseFragment offers.
 */
package com.ralnodor.base.commonality.base.vp.view;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

public interface BaseView<P> {

	@NonNull
	P getPresenter();

	void showToast(String text);

	void showToast(@StringRes int text);

	void onBlockDialogShow(String text);

	void onBlockDialogDismiss();

	void onFinish();

}
