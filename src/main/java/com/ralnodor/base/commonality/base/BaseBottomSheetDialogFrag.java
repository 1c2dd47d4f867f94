package com.ralnodor.base.commonality.base;

import android.app.Dialog;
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

	private View contentView;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mContext = context;
	}

	/**
	 * Inflates and binds the content here, so the views are bound when onCreateDialog returns (subclasses fill them
	 * in their own onCreateDialog); onCreateView, called after it, hands the same view to the dialog.
	 */
	@NonNull
	@Override
	public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		contentView = LayoutInflater.from(getContext()).inflate(getLayoutId(), null, false);
		unbinder = ButterKnife.bind(this, contentView);
		return dialog;
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return contentView;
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
		contentView = null;
	}
}
