package com.ralnodor.base.commonality.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralnodor.base.commonality.component.BaseToolbarControl;
import com.ralnodor.base.commonality.view.DoubleClickViewControl;
import com.ralnodor.base.commonality.view.WindowsController;

/**
 * Base activity: sets the content view from getLayoutId(), binds ButterKnife, lays out the status
 * bar (onStatusBarBind) and wires the toolbar parts whose getters return non-null, the same way
 * BaseFragment does. The look of toasts and of the blocking dialog comes from the subclass.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseToolbarControl {

	protected Context mContext;

	private Toast toast;

	private AlertDialog dialogLoading;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;

		setContentView(getLayoutId());
		// Binding must follow setContentView, and the toolbar getters below may return bound views.
		ButterKnife.bind(this);

		onStatusBarBind(this);

		View fitsView = getFitsSystemWindows();
		if (fitsView != null && WindowsController.isActivityTransparentStatus(this)) {
			WindowsController.fitsSystemWindows(fitsView);
		}

		ViewGroup toolbarGroup = getToolbarContentGroup();
		if (toolbarGroup != null) {
			new DoubleClickViewControl(toolbarGroup, new DoubleClickViewControl.OnDoubleClickListener() {
				@Override
				public void doubleClick() {
					onToolbarDoubleClick();
				}
			});
		}

		ViewGroup leftViewGroup = getToolbarLeft();
		if (leftViewGroup != null) {
			leftViewGroup.setVisibility(View.VISIBLE);
			leftViewGroup.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View v) {
					if (!onLeftClick()) {
						finish();
					}
				}
			});
		}

		ViewGroup rightViewGroup = getToolbarRight();
		if (rightViewGroup != null) {
			rightViewGroup.setVisibility(View.VISIBLE);
			rightViewGroup.setClickable(true);
			rightViewGroup.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View v) {
					onRightClick();
				}
			});
		}

		// Like BaseFragment, the center part is only asked for, so subclasses can set it up here.
		getToolbarCenter();
	}

	/**
	 * 获取布局View
	 */
	protected abstract int getLayoutId();

	protected abstract Toast getToast(Context context, String msg);

	protected abstract AlertDialog getDialogLoading(Activity context, String msg);

	/**
	 * 状态栏: by default translucent with a dark strip behind it, the content under the bar.
	 */
	protected void onStatusBarBind(Activity activity) {
		WindowsController.setTranslucentWindows(activity);
	}

	/**
	 * Back key and toolbar left click both come here; true means handled, so nothing closes.
	 */
	public boolean onClickBack() {
		return false;
	}

	protected boolean onLeftClick() {
		return onClickBack();
	}

	public void onRightClick() {

	}

	protected void onToolbarDoubleClick() {

	}

	@Override
	public void onBackPressed() {
		if (!onClickBack()) {
			super.onBackPressed();
		}
	}

	public void showToast(String text) {
		// A new toast replaces the one still showing instead of queueing behind it.
		if (toast != null) {
			toast.cancel();
		}
		toast = getToast(this, text);
		toast.show();
	}

	public void showToast(@StringRes int text) {
		showToast(getString(text));
	}

	/**
	 * Shows a dialog that blocks the screen until onBlockDialogDismiss; a second call replaces the
	 * first dialog.
	 */
	public void onBlockDialogShow(String text) {
		onBlockDialogDismiss();
		dialogLoading = getDialogLoading(this, text);
		dialogLoading.show();
	}

	public void onBlockDialogDismiss() {
		if (dialogLoading != null) {
			dialogLoading.dismiss();
			dialogLoading = null;
		}
	}

	@Override
	protected void onDestroy() {
		onBlockDialogDismiss();
		super.onDestroy();
	}
}
