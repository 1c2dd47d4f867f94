/*
 * Binds the phone page's single input field and clears it on unbind, with no click handlers. A
 * second unbind throws, because the target reference is already null.
 */
package com.ralnodor.module.shoot.presenter.login.phone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnodor.module.shoot.R;

public class LoginPhoneInputFrag_ViewBinding implements Unbinder {
  private LoginPhoneInputFrag target;

  @UiThread
  public LoginPhoneInputFrag_ViewBinding(LoginPhoneInputFrag target, View source) {
    this.target = target;

    // Throws if the layout lacks the input id.
    target.etInputPhone = Utils.findRequiredViewAsType(source, R.id.et_input_phone, "field 'etInputPhone'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginPhoneInputFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInputPhone = null;
  }
}
