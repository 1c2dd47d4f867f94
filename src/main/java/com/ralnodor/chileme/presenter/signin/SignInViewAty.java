/*
 * Sign-in screen that reads the phone and code fields on click and passes them to its presenter.
 * It also renders the fetch-button state and the countdown that the presenter reports.
 */
package com.ralnodor.chileme.presenter.signin;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnodor.chileme.R;
import com.ralnodor.chileme.base.BaseViewActivityImp;
import com.ralnodor.chileme.data.manager.runtime.EnvManager;

import java.util.Locale;

import routermapper.Route;

/**
 * 描述 -- 登录注册 View
 */

@Route
public class SignInViewAty extends BaseViewActivityImp<SignInContract.Presenter> implements SignInContract.View {

  @BindView(R.id.et_input_phone)
  EditText etInputPhone;
  @BindView(R.id.et_input_code)
  EditText etInputCode;
  @BindView(R.id.tv_fetch_code)
  TextView tvFetchCode;
  @BindView(R.id.tv_step_next)
  ImageView tvStepNext;
  @BindView(R.id.tv_step_back)
  ImageView tvStepBack;

  /**
   * Builds a new presenter bound to this activity and the EnvManager instance.
   */
  @NonNull
  @Override
  public SignInContract.Presenter getPresenter() {
    return new SignInPresenter(this, EnvManager.getEnvManager());
  }

  @Override
  protected int getLayoutId() {
    return R.layout.module_aty_sign_in;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The back arrow from the layout is hidden on this screen.
    tvStepBack.setVisibility(View.GONE);
  }

  @Override
  public void onFetchCodeEnable(boolean enable) {
    tvFetchCode.setEnabled(enable);
    if (enable) {
      tvFetchCode.setText(R.string.txt_fetch_phone_code);
    } else {
      tvFetchCode.setText(R.string.txt_fetch_phone_code_success);
    }
  }

  @Override
  public void onCountDown(int currentSecond) {
    // For example, 59 becomes "59s后重试"; Locale.CHINA fixes the digit format whatever the device
    // locale is.
    tvFetchCode.setText(String.format(Locale.CHINA,"%ds后重试",currentSecond));
  }

  @SuppressWarnings("unused")
  @OnClick(R.id.tv_step_next)
  public void onStepNextClick(View view) {
    // The raw field text is passed on unchanged, since the empty checks happen in the presenter.
    String phone = etInputPhone.getText().toString();
    String inputCode = etInputCode.getText().toString();
    presenter.toSingIn(phone,inputCode);
  }

  @SuppressWarnings("unused")
  @OnClick(R.id.tv_fetch_code)
  public void onFetchCodeClick(View view){
    String phone = etInputPhone.getText().toString();
    presenter.toFetchCode(phone);
  }
}
