/*
 * Shows a two-button dialog that back press and outside touch do not close. build puts the title,
 * content and both button labels into the argument bundle, and onCreateView copies them into the
 * bound text views. Each button calls the matching method of the listener, if one is set, and then
 * dismisses the dialog.
 */
package com.ralnodor.module.shoot.component.frag;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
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

public class DoubleButtonDialogFragment extends BaseDialogFragment {

    public static final String TAG = "DoubleButtonDialogFragment";

    /**
     * Argument keys shared by build and onCreateView, so the texts are stored in the fragment
     * arguments rather than in fields.
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_BUTTON_PASSIVE = "button:passive";
    private static final String KEY_BUTTON_POSITIVE = "button:positive";

    private OnDialogButtonClickListener onDialogButtonClickListener;

    @BindView(R2.id.tv_dialog_title)
    TextView tvDialogTitle;
    @BindView(R2.id.tv_dialog_content)
    TextView tvDialogContent;
    @BindView(R2.id.tv_dialog_passive_button)
    TextView tvDialogPassiveButton;
    @BindView(R2.id.tv_dialog_positive_button)
    TextView tvDialogPositiveButton;

    @Override
    protected void onConfigDialogWindow(Dialog dialog) {
        super.onConfigDialogWindow(dialog);
        // Back press and outside touches are both ignored, which leaves the buttons to close the
        // dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The bound text views are used right after super returns, so they must already be bound
        // by then.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments, the texts from the layout stay as they are.
        if (arguments != null) {
            tvDialogTitle.setText(arguments.getString(KEY_TITLE));
            tvDialogContent.setText(arguments.getString(KEY_CONTENT));
            tvDialogPassiveButton.setText(arguments.getString(KEY_BUTTON_PASSIVE));
            tvDialogPositiveButton.setText(arguments.getString(KEY_BUTTON_POSITIVE));
        }
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shoot_dialog_title_double_button;
    }

    @OnClick(R2.id.tv_dialog_passive_button)
    public void onDialogPassiveButtonClick(View view) {
        // The listener is optional, and the dialog dismisses whether or not one was set.
        if (onDialogButtonClickListener != null) {
            onDialogButtonClickListener.onPassiveClick();
        }
        dismiss();
    }

    @OnClick(R2.id.tv_dialog_positive_button)
    public void onDialogPositiveButtonClick(View view) {
        if (onDialogButtonClickListener != null) {
            onDialogButtonClickListener.onPositiveClick();
        }
        dismiss();
    }
    /**
     * Factory that stores all four texts as arguments. A null value leaves that view with null
     * text.
     */
    public static DoubleButtonDialogFragment build(String title, String content, String passiveText, String positiveText) {
        DoubleButtonDialogFragment dialogFragment = new DoubleButtonDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString(KEY_TITLE, title);
        arguments.putString(KEY_CONTENT, content);
        arguments.putString(KEY_BUTTON_PASSIVE, passiveText);
        arguments.putString(KEY_BUTTON_POSITIVE, positiveText);
        dialogFragment.setArguments(arguments);
        return dialogFragment;
    }
    /**
     * Only one listener is held, and a later call replaces it.
     */
    public void setOnDialogButtonClickListener(OnDialogButtonClickListener listener) {
        this.onDialogButtonClickListener = listener;
    }

    public interface OnDialogButtonClickListener{
        void onPassiveClick();
        void onPositiveClick();
    }
}
