/*
 * Builds a dialog whose body comes from string arguments: initDialogView picks one title layout
 * and one button layout based on which strings are non-empty, then adds them into two bound
 * containers. Button clicks go to the passive or positive listener with 0 or 1, or close the
 * dialog when that listener is unset. Typing in the optional input goes to the input-change
 * listener, and close hides the soft keyboard first whenever an input was created.
 */
package com.ralnodor.module.shoot.component.frag;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.internal.DebouncingOnClickListener;

import com.ralnodor.base.commonality.utils.CheckUtils;
import com.ralnodor.base.commonality.view.SoftKeyboardHelper;
import com.ralnodor.base.commonality.view.TextWatcherAdapter;
import com.ralnodor.module.shoot.R;

public class ShootAppDialog extends AppDialog {

    /**
     * Receives the inflated title section and stays empty when no title is given.
     */
    @BindView(R.id.layout_dialog_group)
    LinearLayout layoutDialogGroup;

    @BindView(R.id.layout_dialog_operate_group)
    FrameLayout layoutDialogOperateGroup;

    /**
     * Set only in the title-plus-input case and null otherwise; close checks it to decide whether
     * to hide the keyboard.
     */
    private EditText etInput;

    @Override
    protected int getLayoutId() {
        return R.layout.shoot_dialog_container;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        Bundle args = getArguments();
        // Without arguments, both containers stay as the layout defines them, with no title or
        // buttons added.
        if (args != null) {
            initDialogView(args);
        }

        return view;
    }

    private void initDialogView(Bundle args) {
        LayoutInflater inflater = getLayoutInflater();
        String title = args.getString("title");
        String content = args.getString("content");
        String inputHint = args.getString("input:hint");

        View viewTitleGroup = null;
        // Branch order sets priority, and every branch needs a title. For example, title "A" with
        // content "B" and hint "C" shows the content and ignores the hint, while content without a
        // title adds nothing.
        if (!CheckUtils.isEmpty(title) && !CheckUtils.isEmpty(content)) {
            viewTitleGroup = inflater.inflate(R.layout.shoot_include_dialog_title_content, layoutDialogGroup, false);
            bindTitle(title, viewTitleGroup);
            bindContent(content, viewTitleGroup);
        } else if (!CheckUtils.isEmpty(title) && !CheckUtils.isEmpty(inputHint)) {
            // getInt gives 0 when input:limit is missing, and bindInput treats that as no limit.
            int inputLimit = args.getInt("input:limit");
            String inputText = args.getString("input:text");
            // Inflated against the container only to get matching layout params; attaching happens
            // once, below.
            viewTitleGroup = inflater.inflate(R.layout.shoot_include_dialog_title_input, layoutDialogGroup, false);
            bindTitle(title, viewTitleGroup);
            etInput = bindInput(inputHint, inputText, inputLimit, viewTitleGroup);
        } else if (!CheckUtils.isEmpty(title)) {
            viewTitleGroup = inflater.inflate(R.layout.shoot_include_dialog_title, layoutDialogGroup, false);
            bindTitle(title, viewTitleGroup);
        }

        if (viewTitleGroup != null) {
            // Title sections fill the width and wrap their height inside the vertical group.
            layoutDialogGroup.addView(viewTitleGroup, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        View viewOperateGroup = null;
        String buttonPassive = args.getString("button:passive");
        String buttonPositive = args.getString("button:positive");
        // Same pattern as the title: both labels give the two-button layout, one label gives its
        // single-button layout, and none leaves the operate group empty.
        if (!CheckUtils.isEmpty(buttonPassive) && !CheckUtils.isEmpty(buttonPositive)) {
            viewOperateGroup = inflater.inflate(R.layout.shoot_include_dialog_operate_double_button, layoutDialogOperateGroup, false);
            bindPassive(buttonPassive, viewOperateGroup);
            bindPositive(buttonPositive, viewOperateGroup);
        } else if (!CheckUtils.isEmpty(buttonPassive)) {
            viewOperateGroup = inflater.inflate(R.layout.shoot_include_dialog_operate_passive_button, layoutDialogOperateGroup, false);
            bindPassive(buttonPassive, viewOperateGroup);
        } else if (!CheckUtils.isEmpty(buttonPositive)) {
            viewOperateGroup = inflater.inflate(R.layout.shoot_include_dialog_operate_positive_button, layoutDialogOperateGroup, false);
            bindPositive(buttonPositive, viewOperateGroup);
        }

        if (viewOperateGroup != null) {
            // The button section fills the frame in both directions.
            layoutDialogOperateGroup.addView(viewOperateGroup, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * - 初始化输入框
     */
    private EditText bindInput(String inputHint, String inputText, int inputLimit, View parentView) {
        EditText etInput = parentView.findViewById(R.id.et_dialog_input);
        etInput.setHint(inputHint);

        // A limit of 0 or less leaves the field without a length filter; a limit of 10 installs a
        // LengthFilter that stops input at ten characters. setFilters replaces any filters the
        // layout set.
        if (inputLimit > 0) {
            etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(inputLimit)});
        }
        // The preset text is set before the watcher is attached, so it does not reach
        // onDialogInputChangeListener; only later edits do.
        if (inputText != null) {
            etInput.setText(inputText);
        }

        etInput.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The listener is read on every change, so setting it after the dialog is built
                // still takes effect.
                if (onDialogInputChangeListener != null) {
                    onDialogInputChangeListener.onDialogInputChange(s);
                }
            }
        });

        return etInput;
    }

    /**
     * - 初始化内容布局
     */
    private void bindContent(String content, View parentView) {
        TextView tvContent = parentView.findViewById(R.id.tv_dialog_content);
        tvContent.setText(content);
    }

    /**
     * - 初始化标题
     */
    private void bindTitle(String title, View parentView) {
        TextView tvTitle = parentView.findViewById(R.id.tv_dialog_title);
        tvTitle.setText(title);
    }

    /**
     * - 初始化被动操作按钮
     */
    private void bindPassive(String text, View parent) {
        TextView button = parent.findViewById(R.id.tv_dialog_passive_button);
        button.setText(text);

        button.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // With a listener set, the dialog does not close itself here; closing is left to
                // the listener, which gets 0 for the passive button.
                if (onDialogPassiveClickListener != null) {
                    onDialogPassiveClickListener.onDialogClick(ShootAppDialog.this, 0);
                } else {
                    close();
                }
            }
        });
    }

    /**
     * - 初始化主动操作按钮
     */
    private void bindPositive(String text, View parent) {
        TextView button = parent.findViewById(R.id.tv_dialog_positive_button);
        button.setText(text);

        button.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Same rule as the passive button, with 1 passed for the positive one.
                if (onDialogPositiveClickListener != null) {
                    onDialogPositiveClickListener.onDialogClick(ShootAppDialog.this, 1);
                } else {
                    close();
                }
            }
        });
    }


    @Override
    public boolean close() {

        // etInput exists only in the title-plus-input layout, so other dialogs skip the keyboard
        // step and go straight to the base close, whose result is returned.
        if (etInput != null) {
            // hide the soft keyboard
            SoftKeyboardHelper.hideSoftKeyboard(mContext, etInput);
        }


        return super.close();
    }
}
