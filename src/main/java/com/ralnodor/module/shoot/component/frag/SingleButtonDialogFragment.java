/*
 * Shows a dialog with one button. build stores the title, content, button label and a cancelable
 * flag in the argument bundle, and onCreateView copies the three texts into the bound views. A
 * click calls the optional listener and then always dismisses the dialog.
 */
package com.ralnodor.module.shoot.component.frag;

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

public class SingleButtonDialogFragment extends BaseDialogFragment {

    public static final String TAG = "SingleButtonDialogFragment";

    /**
     * Argument keys used by build and onCreateView.
     */
    private static final String KEY_TITLE = "key:title";
    private static final String KEY_CONTENT = "key:content";
    private static final String KEY_BUTTON = "key:button";

    private OnDialogConfirmClickListener onDialogConfirmClickListener;

    @BindView(R2.id.tv_dialog_title)
    TextView tvDialogTitle;
    @BindView(R2.id.tv_dialog_content)
    TextView tvDialogContent;
    @BindView(R2.id.tv_dialog_single_button)
    TextView tvDialogSingleButton;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The bound views are used right after super returns, so the base class must have inflated
        // getLayoutId() and bound them by then.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments, the texts from the layout stay as they are.
        if (arguments != null) {
            tvDialogTitle.setText(arguments.getString(KEY_TITLE));
            tvDialogContent.setText(arguments.getString(KEY_CONTENT));
            tvDialogSingleButton.setText(arguments.getString(KEY_BUTTON));
        }

        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shoot_dialog_title_single_button;
    }

    @OnClick(R2.id.tv_dialog_single_button)
    public void onDialogSingleButtonClick(View view) {
        // The listener may be null, and the dialog dismisses either way.
        if (onDialogConfirmClickListener != null) {
            onDialogConfirmClickListener.onClick();
        }
        dismiss();
    }

    /**
     * Factory that puts the texts, plus the cancelable flag under its own literal key, into the
     * fragment arguments.
     */
    public static SingleButtonDialogFragment build(String title, String content, String buttonText, boolean cancelable) {
        SingleButtonDialogFragment dialogFragment = new SingleButtonDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString(KEY_TITLE, title);
        arguments.putString(KEY_CONTENT, content);
        arguments.putString(KEY_BUTTON, buttonText);
        arguments.putBoolean("key:cancelable", cancelable);
        dialogFragment.setArguments(arguments);
        return dialogFragment;
    }

    /**
     * 监听点击事件
     */
    public void setOnDialogConfirmClickListener(OnDialogConfirmClickListener listener) {
        this.onDialogConfirmClickListener = listener;
    }

    /**
     * Callback for the single button, called before the dialog dismisses.
     */
    public interface OnDialogConfirmClickListener{
        void onClick();
    }
}
