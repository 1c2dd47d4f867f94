/*
 * Base fragment that inflates the layout a subclass names, binds its views with ButterKnife and
 * then wires optional pieces: a view fitted to the system windows and the toolbar's content, left
 * and right groups. Each piece is wired only when its getter returns a view. Toolbar clicks reach
 * overridable hooks, and a left click finishes the host unless a hook reports it handled. Toast,
 * blocking-dialog and finish requests go to the host activity when it is a BaseActivity; any other
 * host only gets an error logged. The ButterKnife binding made when the view is created is
 * released when the view is destroyed.
 */
package com.ralnodor.base.commonality.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.licola.llogger.LLogger;
import com.ralnodor.base.commonality.component.BaseToolbarControl;
import com.ralnodor.base.commonality.view.DoubleClickViewControl;
import com.ralnodor.base.commonality.view.WindowsController;

public abstract class BaseFragment extends Fragment implements BaseToolbarControl {

	private static final String Life = "FragLife:";
	private static final boolean DEBUG = false;

	/**
	 * ButterKnife binding made in onCreateView and released in onDestroyView; null until a view
	 * has first been created.
	 */
	private Unbinder mUnbinder;

	/**
	 * Inflated root view, set from onCreateView until onDestroyView clears it.
	 */
	protected View viewRoot;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		this.mContext = context;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the container is passed only for layout params; the
		// fragment manager adds the returned view itself.
		viewRoot = inflater.inflate(getLayoutId(), container, false);

		// Binding must come after inflation, since ButterKnife looks the annotated views up inside
		// viewRoot.
		mUnbinder = ButterKnife.bind(this, viewRoot);

		View fitsView = getFitsSystemWindows();
		if (fitsView != null) {
			bindSystemWindowView(fitsView);
		}

		ViewGroup toolbarGroup = getToolbarContentGroup();
		if (toolbarGroup != null) {
			bindToolbarGroup(toolbarGroup);
		}

		ViewGroup leftViewGroup = getToolbarLeft();
		if (leftViewGroup != null) {
			bindToolbarLeft(leftViewGroup);
		}

		ViewGroup rightViewGroup = getToolbarRight();
		if (rightViewGroup != null) {
			bindToolbarRight(rightViewGroup);
		}

		getToolbarCenter();

		return viewRoot;
	}

	/**
	 * 获取布局View
	 */
	protected abstract int getLayoutId();

	public void backToTop() {

	}

	/**
	 * 默认自带左点击事件
	 */
	protected  boolean onLeftClick() {
		// onClickBack returns false by default, so a plain left click falls through to finishing
		// the host activity in bindToolbarLeft.
		return onClickBack();
	}

	/**
	 *  Toolbar右点击事件
	 */
	public void onRightClick() {

	}

	/**
	 *  Back事件方法
	 */
	public boolean onClickBack() {
		return false;
	}

	/**
	 * ToolbarView双击事件
	 */
	protected void onToolbarDoubleClick() {

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Null when onCreateView never ran, for example if inflation threw, so unbinding is
		// skipped.
		if (mUnbinder != null) {
			mUnbinder.unbind();
		}
		// Drops the reference so the destroyed view tree is not kept alive by the fragment.
		viewRoot = null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	public void onFinish() {
		FragmentActivity activity = getActivity();
		// getActivity() is null once the fragment is detached, and the call then does nothing.
		if (activity == null) {
			return;
		}
		activity.finish();
	}

	public void onBlockDialogDismiss() {
		FragmentActivity activity = getActivity();
		if (activity == null) {
			return;
		}

		// A null activity also fails instanceof and reaches the logging branch instead of
		// throwing.
		if (activity instanceof BaseActivity) {
			((BaseActivity) activity).onBlockDialogDismiss();
		} else {
			LLogger.e("错误的Fragment寄主，没有onBlockDialogDismiss方法");
		}
	}

	public void onBlockDialogShow(String text) {
		FragmentActivity activity = getActivity();

		// No separate null check is needed here: instanceof is false for null, so a detached
		// fragment only logs.
		if (activity instanceof BaseActivity) {
			((BaseActivity) activity).onBlockDialogShow(text);
		} else {
			LLogger.e("错误的Fragment寄主，没有onBlockDialogShow方法");
		}
	}

	public void showToast(String text) {
		FragmentActivity activity = getActivity();

		if (activity instanceof BaseActivity) {
			((BaseActivity) activity).showToast(text);
		} else {
			LLogger.e("错误的Fragment寄主，没有showToast方法");
		}
	}

	public void showToast(@StringRes int text) {
		FragmentActivity activity = getActivity();

		if (activity instanceof BaseActivity) {
			((BaseActivity) activity).showToast(text);
		} else {
			LLogger.e("错误的Fragment寄主，没有showToast方法");
		}
	}

	private void bindSystemWindowView(View view) {
		FragmentActivity activity = getActivity();
		if (activity == null) {
			return;
		}

		// The status bar check and fitting run only from KitKat up; on older versions the view is
		// left as inflated.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			//透明状态栏
			if (WindowsController.isActivityTransparentStatus(activity)) {
				WindowsController.fitsSystemWindows(view);
			}
		}
	}

	private void bindToolbarGroup(View toolbarGroup) {
		// A double click anywhere on the toolbar content group is routed to onToolbarDoubleClick.
		new DoubleClickViewControl(toolbarGroup, new DoubleClickViewControl.OnDoubleClickListener() {
			@Override
			public void doubleClick() {
				onToolbarDoubleClick();
			}
		});
	}

	private void bindToolbarLeft(View leftViewGroup) {
		leftViewGroup.setVisibility(View.VISIBLE);
		leftViewGroup.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				// A true result means the subclass handled the click; on false, the default, the
				// host activity is finished.
				if (!onLeftClick()) {
					getActivity().finish();
				}
			}
		});
	}

	private void bindToolbarRight(View rightViewGroup) {
		rightViewGroup.setVisibility(View.VISIBLE);
		rightViewGroup.setClickable(true);
		// ButterKnife's debouncing listener drops extra clicks that arrive before the next frame,
		// so a fast double tap fires onRightClick once.
		rightViewGroup.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				onRightClick();
			}
		});
	}

	@VisibleForTesting
	public View getViewRoot() {
		return viewRoot;
	}

	/**
	 * Set in onAttach, so it is null before the fragment is first attached.
	 */
	protected Context mContext;
}
