/*
 * Binds SingleInputDialogFragment's title, input and button fields to views found in a source view
 * and sends button clicks to onDialogSingleButtonClick. Only the button gets a listener, so it is
 * the only view kept for unbind. The required lookups fail at bind time if an id is missing.
 */
package com.ralnodor.module.shoot.component.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnodor.module.shoot.R;

public class SingleInputDialogFragment_ViewBinding implements Unbinder {
  private SingleInputDialogFragment target;

  private View tvDialogSingleButtonView;

  @UiThread
  public SingleInputDialogFragment_ViewBinding(final SingleInputDialogFragment target,
                                               View source) {
    this.target = target;

    View view;
    target.tvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tvDialogTitle'", TextView.class);
    // The input field is only assigned and gets no listener here.
    target.etDialogInput = Utils.findRequiredViewAsType(source, R.id.et_dialog_input, "field 'etDialogInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_dialog_single_button, "field 'tvDialogSingleButton' and method 'onDialogSingleButtonClick'");
    target.tvDialogSingleButton = Utils.castView(view, R.id.tv_dialog_single_button, "field 'tvDialogSingleButton'", TextView.class);
    tvDialogSingleButtonView = view;
    // Debounced click forwarding to the fragment, which then asks its own listener whether to
    // dismiss.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialogSingleButtonClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleInputDialogFragment target = this.target;
    // A repeated unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDialogTitle = null;
    target.etDialogInput = null;
    target.tvDialogSingleButton = null;

    // Clearing the button's listener stops it from keeping a reference to the unbound fragment.
    tvDialogSingleButtonView.setOnClickListener(null);
    tvDialogSingleButtonView = null;
  }
}
