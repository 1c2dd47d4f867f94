/*
 * Phone number entry page. The field groups digits by the China country formatting rules, caps the
 * length and, on each change, reports the number to a listener with spaces removed. No validation
 * happens here; the listener decides when the number is complete.
 */
package com.ralnodor.module.shoot.presenter.login.phone;

import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;

import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.R2;
import com.ralnodor.module.shoot.base.frag.BaseFragment;

import java.util.Locale;

public class LoginPhoneInputFrag
        extends BaseFragment {
    @BindView(R2.id.et_input_phone)
    EditText etInputPhone;

    /**
     * Eleven digits plus the two spaces inserted between groups make 13, so the cap admits a full
     * formatted 11-digit number.
     */
    private static final int INPUT_LIMIT = 13;
    private OnPhoneInputChangeListener onPhoneInputChangeListener;

    @Override
    protected int getLayoutId() {
        return R.layout.shoot_frag_login_phone;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The China locale's country code selects the formatting rules; the spaces this inserts
        // are why the reporting watcher removes them.
        etInputPhone.addTextChangedListener(new PhoneNumberFormattingTextWatcher(Locale.CHINA.getCountry()));
        etInputPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(INPUT_LIMIT)});
        etInputPhone.addTextChangedListener(new MyPhoneTextWatcher());

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void setOnPhoneInputChangeListener(OnPhoneInputChangeListener onPhoneInputChangeListener) {
        this.onPhoneInputChangeListener = onPhoneInputChangeListener;
    }

    public interface OnPhoneInputChangeListener {
        void onPhoneInputChange(String inputString);
    }

    private class MyPhoneTextWatcher
            implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (onPhoneInputChangeListener != null) {
                // Spaces from formatting are removed so the listener gets bare digits; for example
                // "123 4567" becomes "1234567".
                String phone = s.toString().replace(" ", "").trim();
                onPhoneInputChangeListener.onPhoneInputChange(phone);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
