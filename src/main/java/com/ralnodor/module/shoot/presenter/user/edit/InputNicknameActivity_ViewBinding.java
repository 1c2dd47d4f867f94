/*
 * Connects the nickname screen's views to its fields and its clear icon to onInputClearClick. Each
 * lookup searches under source and fails if the id is missing or the view has the wrong type.
 * unbind clears the same fields and the clear icon's listener, and may run only once per binding.
 */
package com.ralnodor.module.shoot.presenter.user.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnodor.module.shoot.R;

public class InputNicknameActivity_ViewBinding implements Unbinder {
  private InputNicknameActivity target;

  private View ivInputClearView;

  @UiThread
  public InputNicknameActivity_ViewBinding(InputNicknameActivity activity) {
    // For an activity, lookups start at the window's decor view, so the whole content tree is
    // searched.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public InputNicknameActivity_ViewBinding(final InputNicknameActivity target, View source) {
    this.target = target;

    View view;
    // The string names the field in the error thrown when the view is missing or is not a
    // FrameLayout.
    target.layoutToolbarLeft = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_left, "field 'layoutToolbarLeft'", FrameLayout.class);
    target.layoutToolbarCenter = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_center, "field 'layoutToolbarCenter'", LinearLayout.class);
    target.layoutToolbarRight = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_right, "field 'layoutToolbarRight'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layoutToolbarGroup = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_group, "field 'layoutToolbarGroup'", FrameLayout.class);
    target.layoutToolbarRoot = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_root, "field 'layoutToolbarRoot'", LinearLayout.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    // The clear icon is fetched as a plain View first, so one reference can fill the field and
    // also carry the click listener.
    view = Utils.findRequiredView(source, R.id.iv_input_clear, "field 'ivInputClear' and method 'onInputClearClick'");
    target.ivInputClear = Utils.castView(view, R.id.iv_input_clear, "field 'ivInputClear'", ImageView.class);
    // Kept so unbind can detach the listener after the activity's field is set to null.
    ivInputClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInputClearClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InputNicknameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw at the check above.
    this.target = null;

    target.layoutToolbarLeft = null;
    target.layoutToolbarCenter = null;
    target.layoutToolbarRight = null;
    target.toolbar = null;
    target.layoutToolbarGroup = null;
    target.layoutToolbarRoot = null;
    target.etInput = null;
    target.ivInputClear = null;

    ivInputClearView.setOnClickListener(null);
    ivInputClearView = null;
  }
}
