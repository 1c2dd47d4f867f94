/*
 * Shows a dialog with a title, a text field and one button. create stores the title, starting
 * text, hint and button label as arguments, and onCreateView fills the views from them. On a click
 * the listener gets the current text and decides whether to close: true hides the soft keyboard
 * and dismisses, while false, or no listener at all, leaves the dialog open.
 */
package com.ralnodor.module.shoot.component.frag;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnodor.base.commonality.base.BaseDialogFragment;
import com.ralnodor.base.commonality.view.SoftKeyboardHelper;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.R2;

/**
 * 带有输入框的Dialog
 */

public class SingleInputDialogFragment extends BaseDialogFragment {

    public static final String TAG = "SingleInputDialogFragment";

    /**
     * Argument keys used by create and onCreateView.
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_INPUT = "input";
    private static final String KEY_INPUT_HINT = "input-hint";
    private static final String KEY_BUTTON = "button";

    private OnDialogConfirmClickListener onDialogConfirmClickListener;

    @BindView(R2.id.tv_dialog_title)
    TextView tvDialogTitle;
    @BindView(R2.id.et_dialog_input)
    EditText etDialogInput;
    @BindView(R2.id.tv_dialog_single_button)
    TextView tvDialogSingleButton;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bound views are used right after super returns, so they must already be bound when
        // it returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            tvDialogTitle.setText(arguments.getString(KEY_TITLE));
            // Prefilled text from the arguments. The hint shows only while the field is empty.
            etDialogInput.setText(arguments.getString(KEY_INPUT));
            etDialogInput.setHint(arguments.getString(KEY_INPUT_HINT));
            tvDialogSingleButton.setText(arguments.getString(KEY_BUTTON));
        }
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shoot_dialog_single_title_input_button;
    }

    @OnClick(R2.id.tv_dialog_single_button)
    public void onDialogSingleButtonClick(View view) {
        // With no listener the click has no effect and the dialog stays open.
        if (onDialogConfirmClickListener != null) {
            // The listener gets the field's current text, which can be an empty string.
            if (onDialogConfirmClickListener.onClick(etDialogInput.getText().toString())) {
                //如果点击事件返回true,则消失
                SoftKeyboardHelper.hideSoftKeyboard(mContext, etDialogInput);
                dismiss();
            }
        }
    }

    /**
     * Factory that stores all four values as fragment arguments for onCreateView to read.
     */
    public static SingleInputDialogFragment create(String title, String input, String hint, String buttonText) {
        SingleInputDialogFragment dialogFragment = new SingleInputDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString(KEY_TITLE, title);
        arguments.putString(KEY_INPUT, input);
        arguments.putString(KEY_INPUT_HINT, hint);
        arguments.putString(KEY_BUTTON, buttonText);
        dialogFragment.setArguments(arguments);
        return dialogFragment;
    }

    /**
     * Only one listener is held, and a later call replaces it.
     */
    public void setOnDialogConfirmClickListener(OnDialogConfirmClickListener listener) {
        this.onDialogConfirmClickListener = listener;
    }

    public interface OnDialogConfirmClickListener{
        //输入结束后点击按钮不一定会关闭窗口，这里根据返回的boolean来决定是否要关闭
        boolean onClick(String input);
    }
}
