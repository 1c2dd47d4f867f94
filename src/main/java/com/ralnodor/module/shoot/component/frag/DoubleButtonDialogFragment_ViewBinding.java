/*
 * Binds DoubleButtonDialogFragment's four text-view fields to views found in a source view and
 * routes both button clicks to the fragment's handlers. All lookups are required, so a missing id
 * fails at bind time with the description naming the field and method. The two button views are
 * kept so that unbind can clear their click listeners along with the fragment's fields.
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

public class DoubleButtonDialogFragment_ViewBinding implements Unbinder {
  private DoubleButtonDialogFragment target;

  private View tvDialogPassiveButtonView;

  private View tvDialogPositiveButtonView;

  @UiThread
  public DoubleButtonDialogFragment_ViewBinding(final DoubleButtonDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tvDialogTitle'", TextView.class);
    target.tvDialogContent = Utils.findRequiredViewAsType(source, R.id.tv_dialog_content, "field 'tvDialogContent'", TextView.class);
    // One lookup supplies both the field value and the view that gets the click listener.
    view = Utils.findRequiredView(source, R.id.tv_dialog_passive_button, "field 'tvDialogPassiveButton' and method 'onDialogPassiveButtonClick'");
    target.tvDialogPassiveButton = Utils.castView(view, R.id.tv_dialog_passive_button, "field 'tvDialogPassiveButton'", TextView.class);
    tvDialogPassiveButtonView = view;
    // The debouncing listener drops rapid repeat clicks and passes the clicked view on to the
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialogPassiveButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dialog_positive_button, "field 'tvDialogPositiveButton' and method 'onDialogPositiveButtonClick'");
    target.tvDialogPositiveButton = Utils.castView(view, R.id.tv_dialog_positive_button, "field 'tvDialogPositiveButton'", TextView.class);
    tvDialogPositiveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialogPositiveButtonClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DoubleButtonDialogFragment target = this.target;
    // A second unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDialogTitle = null;
    target.tvDialogContent = null;
    target.tvDialogPassiveButton = null;
    target.tvDialogPositiveButton = null;

    // Removing the listeners stops the button views from keeping references to the fragment after
    // unbinding.
    tvDialogPassiveButtonView.setOnClickListener(null);
    tvDialogPassiveButtonView = null;
    tvDialogPositiveButtonView.setOnClickListener(null);
    tvDialogPositiveButtonView = null;
  }
}
