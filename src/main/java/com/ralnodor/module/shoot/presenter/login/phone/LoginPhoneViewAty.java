/*
 * Presents the phone login screen, reachable at the route "login/phone". Phone input is shown with
 * separators and capped in length, and spaces are stripped before the number reaches the
 * presenter. Fetch-code, confirm and protocol clicks are forwarded to the presenter. Presenter
 * callbacks switch the fetch-code button between an enabled state and an activated countdown state
 * and write the remaining seconds into it.
 */
package com.ralnodor.module.shoot.presenter.login.phone;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.licola.route.annotation.Route;
import com.ralnodor.base.commonality.utils.CheckUtils;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.base.activity.BaseViewActivityImp;
import com.ralnodor.module.shoot.data.runtime.EnvManager;

import java.util.Locale;

@Route(path = "login/phone")
public class LoginPhoneViewAty extends BaseViewActivityImp<LoginPhoneContract.Presenter> implements LoginPhoneContract.View {

    @BindView(R.id.iv_toolbar_left)
    ImageView ivToolbarLeft;
    @BindView(R.id.layout_toolbar_left)
    FrameLayout layoutToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.toolbar_center)
    LinearLayout toolbarCenter;
    @BindView(R.id.tv_toolbar_right)
    TextView tvToolbarRight;
    @BindView(R.id.iv_toolbar_right)
    ImageView ivToolbarRight;
    @BindView(R.id.layout_toolbar_right)
    FrameLayout layoutToolbarRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.layout_toolbar_group)
    FrameLayout layoutToolbarGroup;
    @BindView(R.id.layout_toolbar_root)
    LinearLayout layoutToolbarRoot;
    @BindView(R.id.et_input_phone)
    EditText etInputPhone;
    @BindView(R.id.tv_fetch_code)
    TextView tvFetchCode;
    @BindView(R.id.et_input_code)
    EditText etInputCode;
    @BindView(R.id.tv_operate_confirm)
    TextView tvOperateConfirm;
    @BindView(R.id.layout_protocol_group)
    LinearLayout layoutProtocolGroup;

    @Override
    protected int getLayoutId() {
        return R.layout.shoot_aty_login;
    }

    @NonNull
    @Override
    public LoginPhoneContract.Presenter getPresenter() {
        // Builds a new presenter on each call, with this activity as its view and the shared
        // EnvManager.
        return new LoginPhonePresenter(this, EnvManager.getEnvManager());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ivToolbarLeft.setImageResource(R.drawable.icon_nav_1_back);

        // Enables the fetch-code button whenever the phone field is non-empty.
        etInputPhone.addTextChangedListener(new MyPhoneTextWatcher());
        // Inserts number separators as the user types, which is why fetchReadPhone strips spaces
        // afterward.
        etInputPhone.addTextChangedListener(new PhoneNumberFormattingTextWatcher());

        // Caps input at 13 characters, separators included.
        etInputPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});

    }

    @Override
    public void onFetchCodeEnable(boolean enable) {
        // Enabled and activated are always opposites, so the button's look can tell the idle state
        // from the counting state.
        tvFetchCode.setEnabled(enable);
        tvFetchCode.setActivated(!enable);
        if (enable){
            tvFetchCode.setText(R.string.shoot_action_fetch_phone_code);
        }else{
            // This text stays until the first onCountDown tick overwrites it.
            tvFetchCode.setText(R.string.shoot_hint_fetch_phone_code_success);
        }
    }

    @Override
    public void onCountDown(int second) {
        // Example: a value of 47 shows as "47s".
        tvFetchCode.setText(String.format(Locale.CHINA,"%ds",second));
    }

    @OnClick(R.id.tv_operate_confirm)
    public void onOperateConfirm(View view) {
        // The code is passed unchecked; the presenter rejects empty values.
        String phone = fetchReadPhone();
        String smsCode = etInputCode.getText().toString();
        presenter.toSingIn(phone,smsCode);
    }

    @OnClick(R.id.tv_fetch_code)
    public void onFetchCodeClick(View view) {
        String phone = fetchReadPhone();
        presenter.toFetchCode(phone);
    }

    @OnClick(R.id.layout_protocol_group)
    public void onProtocolGroupClick(View view) {
        presenter.toUserProtocol();
    }

    private String fetchReadPhone(){
        // Removes only space characters; any other separator the formatter adds stays in the
        // result.
        return etInputPhone.getText().toString().replaceAll(" ", "");
    }

    private final class MyPhoneTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit, including the formatter's own changes; empty text disables
            // fetching.
            tvFetchCode.setEnabled(!tvFetchCode.isActivated() && !CheckUtils.isEmpty(s));
        }
    }


}
