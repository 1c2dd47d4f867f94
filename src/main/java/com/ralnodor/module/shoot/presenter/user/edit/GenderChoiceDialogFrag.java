/*
 * Shows a two-item gender picker as a dialog whose layout comes from getLayoutId. Tapping either
 * item reports a code and display string from the edit Constant class to the registered listener,
 * then closes the dialog. The listener is optional and must be set before a tap to receive
 * anything.
 */
package com.ralnodor.module.shoot.presenter.user.edit;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnodor.base.commonality.base.BaseDialogFragment;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.R2;

public class GenderChoiceDialogFrag extends BaseDialogFragment {

	public static final String TAG = GenderChoiceDialogFrag.class.getSimpleName();

	public static GenderChoiceDialogFrag build() {
		return new GenderChoiceDialogFrag();
	}

	@BindView(R2.id.tv_item_man)
	TextView tvItemMan;
	@BindView(R2.id.tv_item_female)
	TextView tvItemFemale;

	/**
	 * Null until setOnItemSelectListener is called; a tap with no listener still closes the
	 * dialog.
	 */
	private OnItemSelectListener onItemSelectListener;

	public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
		this.onItemSelectListener = onItemSelectListener;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.shoot_dialog_gender_choice;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * Reports key 1 (SEX_MAN) and its paired string, then closes; the female handler below does
	 * the same with key 2.
	 */
	@OnClick(R2.id.tv_item_man)
	public void onItemManClick(View view) {
		if (onItemSelectListener != null) {
			onItemSelectListener.onGenderSelect(Constant.SEX_MAN, Constant.SEX_VALUE_MAN);
		}
		close();
	}


	@OnClick(R2.id.tv_item_female)
	public void onItemFemaleClick(View view) {
		if (onItemSelectListener != null) {
			onItemSelectListener.onGenderSelect(Constant.SEX_FEMALE, Constant.SEX_VALUE_FEMALE);
		}
		close();
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	public interface OnItemSelectListener {

		void onGenderSelect(int key, String value);
	}
}
