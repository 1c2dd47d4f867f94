package com.ralnodor.base.commonality.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Dialog drawn from getLayoutId() with no title and a transparent window, so the layout's own
 * background is the dialog; ButterKnife is bound to the inflated view.
 */
public abstract class BaseDialogFragment extends DialogFragment {

	protected Context mContext;

	private Unbinder unbinder;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mContext = context;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, 0);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(getLayoutId(), container, false);
		unbinder = ButterKnife.bind(this, view);
		return view;
	}

	protected abstract int getLayoutId();

	@Override
	public void onStart() {
		super.onStart();
		// The window gets its final attributes here, after the content view is set.
		Dialog dialog = getDialog();
		if (dialog != null) {
			onConfigDialogWindow(dialog);
		}
	}

	protected void onConfigDialogWindow(Dialog dialog) {
		Window window = dialog.getWindow();
		if (window != null) {
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
	}

	/**
	 * Shows the dialog under tag.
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
	 * @return false when the dialog was not shown
	 */
	public boolean close() {
		if (!isAdded()) {
			return false;
		}
		dismiss();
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
