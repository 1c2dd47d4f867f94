/*
 * Connects a SignInViewAty to its two input fields, the fetch-code text and the next and back
 * arrows, and forwards clicks on the fetch and next views to the activity. The two clickable views
 * are also kept here, so unbind can remove their listeners after clearing the activity's fields.
 * unbind works once per binding.
 */
package com.ralnodor.chileme.presenter.signin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnodor.chileme.R;

public class SignInViewAty_ViewBinding implements Unbinder {
  private SignInViewAty target;

  private View view2131230977;

  private View view2131231003;

  /**
   * Looks up the views under the decor view of the window.
   */
  @UiThread
  public SignInViewAty_ViewBinding(SignInViewAty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInViewAty_ViewBinding(final SignInViewAty target, View source) {
    this.target = target;

    View view;
    target.etInputPhone = Utils.findRequiredViewAsType(source, R.id.et_input_phone, "field 'etInputPhone'", EditText.class);
    target.etInputCode = Utils.findRequiredViewAsType(source, R.id.et_input_code, "field 'etInputCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_fetch_code, "field 'tvFetchCode' and method 'onFetchCodeClick'");
    target.tvFetchCode = Utils.castView(view, R.id.tv_fetch_code, "field 'tvFetchCode'", TextView.class);
    view2131230977 = view;
    // Debounced, so a fast double tap runs onFetchCodeClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFetchCodeClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_step_next, "field 'tvStepNext' and method 'onStepNextClick'");
    target.tvStepNext = Utils.castView(view, R.id.tv_step_next, "field 'tvStepNext'", ImageView.class);
    view2131231003 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStepNextClick(v);
      }
    });
    // The back arrow is bound without a listener; the activity only hides it.
    target.tvStepBack = Utils.findRequiredViewAsType(source, R.id.tv_step_back, "field 'tvStepBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInViewAty target = this.target;
    // Setting target to null first makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInputPhone = null;
    target.etInputCode = null;
    target.tvFetchCode = null;
    target.tvStepNext = null;
    target.tvStepBack = null;

    // Removing the listeners drops the anonymous classes that hold target, so the views stop
    // referencing the activity.
    view2131230977.setOnClickListener(null);
    view2131230977 = null;
    view2131231003.setOnClickListener(null);
    view2131231003 = null;
  }
}
