package com.ralnodor.base.commonality.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Bottom sheet dialog drawn from getLayoutId(), with ButterKnife bound to the inflated view.
 */
public abstract class BaseBottomSheetDialogFrag extends BottomSheetDialogFragment {

	protected Context mContext;

	private Unbinder unbinder;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mContext = context;
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(getLayoutId(), container, false);
		unbinder = ButterKnife.bind(this, view);
		return view;
	}

	protected abstract int getLayoutId();

	/**
	 * Shows the sheet under tag.
	 *
	 * @return false, with nothing shown, when the manager has already saved its state or a
	 * fragment with this tag is present
	 */
	public boolean open(FragmentManager manager, String tag) {
		if (manager.isStateSaved() || manager.findFragmentByTag(tag) != null) {
			return false;
		}
		show(manager, tag);
		return true;
	}

	/**
	 * @return false when the sheet was not shown
	 */
	public boolean close() {
		return close(false);
	}

	/**
	 * @param allowingStateLoss true to close even after the host saved its state (the close is then
	 *                          lost if the host is restored)
	 * @return false when the sheet was not shown
	 */
	public boolean close(boolean allowingStateLoss) {
		if (!isAdded()) {
			return false;
		}
		if (allowingStateLoss) {
			dismissAllowingStateLoss();
		} else {
			dismiss();
		}
		return true;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (unbinder != null) {
			unbinder.unbind();
			unbinder = null;
		}
	}
}
