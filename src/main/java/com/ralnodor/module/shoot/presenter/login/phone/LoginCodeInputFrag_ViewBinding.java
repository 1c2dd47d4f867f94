/*
 * Binds the code page's input field, back text and six code boxes, and routes their taps. The back
 * text has its own handler, while every box shares onItemCodeClick. Each box is looked up twice:
 * once to attach its listener and once to fill the ordered list. unbind sets the fields to null
 * and removes all seven listeners, and it throws if called a second time.
 */
package com.ralnodor.module.shoot.presenter.login.phone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnodor.module.shoot.R;

public class LoginCodeInputFrag_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the bindings are already gone.
   */
  private LoginCodeInputFrag target;

  private View tvActionBackView;

  /**
   * One reference per box, because the list field is set to null on unbind and would no longer
   * reach the views to remove their listeners.
   */
  private View tvItemCode0View;

  private View tvItemCode1View;

  private View tvItemCode2View;

  private View tvItemCode3View;

  private View tvItemCode4View;

  private View tvItemCode5View;

  @UiThread
  public LoginCodeInputFrag_ViewBinding(final LoginCodeInputFrag target, View source) {
    this.target = target;

    View view;
    // The input field gets no click handler; the fragment's own text watcher handles its text.
    target.etCodeInput = Utils.findRequiredViewAsType(source, R.id.et_code_input, "field 'etCodeInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_action_back, "field 'tvActionBack' and method 'onActionBackClick'");
    target.tvActionBack = Utils.castView(view, R.id.tv_action_back, "field 'tvActionBack'", TextView.class);
    tvActionBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionBackClick(p0);
      }
    });
    // The boxes have no single fields of their own, so the error text names only the method.
    view = Utils.findRequiredView(source, R.id.tv_item_code_0, "method 'onItemCodeClick'");
    tvItemCode0View = view;
    // Debounced, so a burst of taps on a box gives focus to the input only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemCodeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_item_code_1, "method 'onItemCodeClick'");
    tvItemCode1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemCodeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_item_code_2, "method 'onItemCodeClick'");
    tvItemCode2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemCodeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_item_code_3, "method 'onItemCodeClick'");
    tvItemCode3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemCodeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_item_code_4, "method 'onItemCodeClick'");
    tvItemCode4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemCodeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_item_code_5, "method 'onItemCodeClick'");
    tvItemCode5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemCodeClick(p0);
      }
    });
    // Builds the list in id order, 0 to 5, which is the order updateCode fills; listFilteringNull
    // drops nulls, but each required lookup throws on a missing view before that point.
    target.tvItemCodes = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_item_code_0, "field 'tvItemCodes'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_item_code_1, "field 'tvItemCodes'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_item_code_2, "field 'tvItemCodes'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_item_code_3, "field 'tvItemCodes'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_item_code_4, "field 'tvItemCodes'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_item_code_5, "field 'tvItemCodes'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginCodeInputFrag target = this.target;
    // A second unbind throws rather than acting on references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCodeInput = null;
    target.tvActionBack = null;
    // Only the list reference is cleared here; the box views keep their listeners until the lines
    // below.
    target.tvItemCodes = null;

    tvActionBackView.setOnClickListener(null);
    tvActionBackView = null;
    tvItemCode0View.setOnClickListener(null);
    tvItemCode0View = null;
    tvItemCode1View.setOnClickListener(null);
    tvItemCode1View = null;
    tvItemCode2View.setOnClickListener(null);
    tvItemCode2View = null;
    tvItemCode3View.setOnClickListener(null);
    tvItemCode3View = null;
    tvItemCode4View.setOnClickListener(null);
    tvItemCode4View = null;
    tvItemCode5View.setOnClickListener(null);
    tvItemCode5View = null;
  }
}
