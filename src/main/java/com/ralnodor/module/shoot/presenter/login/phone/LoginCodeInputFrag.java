/*
 * Collects a verification code in one EditText limited to six characters and shows it one
 * character per box across six TextViews. On each text change it strips spaces, redraws the boxes
 * and passes the code to the listener. Tapping any box, or the page becoming visible, gives the
 * field focus and opens the keyboard. The back text is also forwarded to the listener.
 */
package com.ralnodor.module.shoot.presenter.login.phone;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.ralnodor.base.commonality.view.SoftKeyboardHelper;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.R2;
import com.ralnodor.module.shoot.base.frag.BaseFragment;

import java.util.List;

public class LoginCodeInputFrag
        extends BaseFragment {
    @BindView(R2.id.et_code_input)
    EditText etCodeInput;
    @BindView(R2.id.tv_action_back)
    TextView tvActionBack;
    /**
     * Order matters: the box at index i shows character i of the code.
     */
    @BindViews({R2.id.tv_item_code_0, R2.id.tv_item_code_1, R2.id.tv_item_code_2,
            R2.id.tv_item_code_3, R2.id.tv_item_code_4, R2.id.tv_item_code_5})
    List<TextView> tvItemCodes;

    /**
     * Matches the six boxes, so every accepted character has a box to appear in.
     */
    private static final int INPUT_LIMIT = 6;
    private OnCodeNotifyActionListener onCodeNotifyActionListener;

    @Override
    protected int getLayoutId() {
        return R.layout.shoot_frag_login_code;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        etCodeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(INPUT_LIMIT)});
        etCodeInput.addTextChangedListener(new MyTextWatcher());
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can arrive before the view exists, while the bound field is still
        // null, so focus is requested only once views are bound.
        if (isVisibleToUser && etCodeInput != null) {
            requestFocus();
        }
    }

    @OnClick({R2.id.tv_item_code_0, R2.id.tv_item_code_1, R2.id.tv_item_code_2,
            R2.id.tv_item_code_3, R2.id.tv_item_code_4, R2.id.tv_item_code_5})
    public void onItemCodeClick(View view) {
        requestFocus();
    }

    private void requestFocus() {
        etCodeInput.requestFocus();
        // The field takes focus first, so the keyboard opens for it.
        SoftKeyboardHelper.openSoftKeyboard(mContext, etCodeInput);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void setOnCodeNotifyActionListener(OnCodeNotifyActionListener onCodeNotifyActionListener) {
        this.onCodeNotifyActionListener = onCodeNotifyActionListener;
    }

    @OnClick(R2.id.tv_action_back)
    public void onActionBackClick(View view) {
        if (onCodeNotifyActionListener != null) {
            onCodeNotifyActionListener.onBackAction();
        }
    }

    /**
     * Boxes beyond the code's length are cleared, so deleting a digit empties its box; for example
     * "42" fills boxes 0 and 1 and blanks boxes 2 to 5.
     */
    private void updateCode(String code) {
        int length = code.length();

        for (int index = 0; index < tvItemCodes.size(); index++) {
            TextView item = tvItemCodes.get(index);
            String value = "";
            if (index < length) {
                value = String.valueOf(code.charAt(index));
            }
            item.setText(value);
        }
    }

    private class MyTextWatcher
            implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Spaces are removed before display, so "12 34" shows as four digits in boxes 0 to 3.
            String code = s.toString().replace(" ", "").trim();

            updateCode(code);
            // The listener gets every change, including partial and empty codes, and decides for
            // itself when the code is complete.
            if (onCodeNotifyActionListener != null) {
                onCodeNotifyActionListener.onCodeInputChange(code);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    public interface OnCodeNotifyActionListener {
        void onBackAction();

        void onCodeInputChange(String code);
    }
}
