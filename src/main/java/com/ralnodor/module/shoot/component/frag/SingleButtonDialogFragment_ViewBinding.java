/*
 * Binds SingleButtonDialogFragment's title, content and button fields to views found in a source
 * view and routes button clicks to onDialogSingleButtonClick. The required lookups fail at bind
 * time if an id is missing. unbind clears the fields and the button's listener.
 */
package com.ralnodor.module.shoot.component.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnodor.module.shoot.R;

public class SingleButtonDialogFragment_ViewBinding implements Unbinder {
  private SingleButtonDialogFragment target;

  private View tvDialogSingleButtonView;

  @UiThread
  public SingleButtonDialogFragment_ViewBinding(final SingleButtonDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tvDialogTitle'", TextView.class);
    target.tvDialogContent = Utils.findRequiredViewAsType(source, R.id.tv_dialog_content, "field 'tvDialogContent'", TextView.class);
    // One lookup supplies both the field and the view that gets the click listener, with a
    // description naming both.
    view = Utils.findRequiredView(source, R.id.tv_dialog_single_button, "field 'tvDialogSingleButton' and method 'onDialogSingleButtonClick'");
    target.tvDialogSingleButton = Utils.castView(view, R.id.tv_dialog_single_button, "field 'tvDialogSingleButton'", TextView.class);
    tvDialogSingleButtonView = view;
    // Debounced, so rapid repeat taps are dropped before they reach the fragment.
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
    SingleButtonDialogFragment target = this.target;
    // Unbinding twice throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDialogTitle = null;
    target.tvDialogContent = null;
    target.tvDialogSingleButton = null;

    // Clearing the listener stops the button from keeping a reference to the fragment.
    tvDialogSingleButtonView.setOnClickListener(null);
    tvDialogSingleButtonView = null;
  }
}
