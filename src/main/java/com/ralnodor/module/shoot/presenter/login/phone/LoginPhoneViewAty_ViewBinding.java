/*
 * Binds the activity's view fields and click handlers. The constructor looks up each required view
 * by id in the source view (the decor view by default), casts it to the field's type and assigns
 * it to the activity. It also attaches debounced click listeners for fetch-code, confirm and
 * protocol. unbind reverses this exactly once, nulling every field and removing each listener; a
 * second call throws.
 */
package com.ralnodor.module.shoot.presenter.login.phone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnodor.module.shoot.R;

public class LoginPhoneViewAty_ViewBinding implements Unbinder {
  /**
   * Bound activity; its null value after unbind is what detects a repeated unbind.
   */
  private LoginPhoneViewAty target;

  /**
   * Clickable views are kept so unbind can remove their listeners, which capture the activity.
   */
  private View view2131493163;

  private View view2131493174;

  private View view2131493004;

  @UiThread
  public LoginPhoneViewAty_ViewBinding(LoginPhoneViewAty target) {
    // Uses the window's decor view, so the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginPhoneViewAty_ViewBinding(final LoginPhoneViewAty target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted description if the id is missing or the view has another type.
    target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
    target.layoutToolbarLeft = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_left, "field 'layoutToolbarLeft'", FrameLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.toolbarCenter = Utils.findRequiredViewAsType(source, R.id.toolbar_center, "field 'toolbarCenter'", LinearLayout.class);
    target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'tvToolbarRight'", TextView.class);
    target.ivToolbarRight = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_right, "field 'ivToolbarRight'", ImageView.class);
    target.layoutToolbarRight = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_right, "field 'layoutToolbarRight'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layoutToolbarGroup = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_group, "field 'layoutToolbarGroup'", FrameLayout.class);
    target.layoutToolbarRoot = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_root, "field 'layoutToolbarRoot'", LinearLayout.class);
    target.etInputPhone = Utils.findRequiredViewAsType(source, R.id.et_input_phone, "field 'etInputPhone'", EditText.class);
    // Found first as a plain View so the same reference serves the field, the listener and the
    // stored view.
    view = Utils.findRequiredView(source, R.id.tv_fetch_code, "field 'tvFetchCode' and method 'onFetchCodeClick'");
    target.tvFetchCode = Utils.castView(view, R.id.tv_fetch_code, "field 'tvFetchCode'", TextView.class);
    view2131493163 = view;
    // Debounced listener suppresses rapid repeat clicks before forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFetchCodeClick(p0);
      }
    });
    target.etInputCode = Utils.findRequiredViewAsType(source, R.id.et_input_code, "field 'etInputCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_operate_confirm, "field 'tvOperateConfirm' and method 'onOperateConfirm'");
    target.tvOperateConfirm = Utils.castView(view, R.id.tv_operate_confirm, "field 'tvOperateConfirm'", TextView.class);
    view2131493174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOperateConfirm(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_protocol_group, "field 'layoutProtocolGroup' and method 'onProtocolGroupClick'");
    target.layoutProtocolGroup = Utils.castView(view, R.id.layout_protocol_group, "field 'layoutProtocolGroup'", LinearLayout.class);
    view2131493004 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProtocolGroupClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginPhoneViewAty target = this.target;
    // Guards against a second unbind, which would otherwise act on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call hits the guard above.
    this.target = null;

    // Nulling the fields lets the bound views be released along with the activity.
    target.ivToolbarLeft = null;
    target.layoutToolbarLeft = null;
    target.tvToolbarTitle = null;
    target.toolbarCenter = null;
    target.tvToolbarRight = null;
    target.ivToolbarRight = null;
    target.layoutToolbarRight = null;
    target.toolbar = null;
    target.layoutToolbarGroup = null;
    target.layoutToolbarRoot = null;
    target.etInputPhone = null;
    target.tvFetchCode = null;
    target.etInputCode = null;
    target.tvOperateConfirm = null;
    target.layoutProtocolGroup = null;

    // Listeners are removed before the stored views are dropped, so the views no longer hold the
    // activity through them.
    view2131493163.setOnClickListener(null);
    view2131493163 = null;
    view2131493174.setOnClickListener(null);
    view2131493174 = null;
    view2131493004.setOnClickListener(null);
    view2131493004 = null;
  }
}
