/*
 * Assigns the resume screen's toolbar containers, toolbar and input field from the view tree under
 * source, and unbind sets them back to null. No click listeners are attached here, so unbind only
 * clears fields. Each lookup fails with a message naming the field if the id is missing or the
 * view has the wrong type.
 */
package com.ralnodor.module.shoot.presenter.user.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnodor.module.shoot.R;

public class InputResumeActivity_ViewBinding implements Unbinder {
  private InputResumeActivity target;

  @UiThread
  public InputResumeActivity_ViewBinding(InputResumeActivity activity) {
    // Starts lookups at the activity window's decor view, covering its whole content tree.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public InputResumeActivity_ViewBinding(InputResumeActivity target, View source) {
    // Held so unbind can reach the activity's fields later.
    this.target = target;

    target.layoutToolbarLeft = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_left, "field 'layoutToolbarLeft'", FrameLayout.class);
    target.layoutToolbarCenter = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_center, "field 'layoutToolbarCenter'", LinearLayout.class);
    target.layoutToolbarRight = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_right, "field 'layoutToolbarRight'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layoutToolbarGroup = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_group, "field 'layoutToolbarGroup'", FrameLayout.class);
    target.layoutToolbarRoot = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_root, "field 'layoutToolbarRoot'", LinearLayout.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputResumeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a second unbind throws instead of running again.
    this.target = null;

    target.layoutToolbarLeft = null;
    target.layoutToolbarCenter = null;
    target.layoutToolbarRight = null;
    target.toolbar = null;
    target.layoutToolbarGroup = null;
    target.layoutToolbarRoot = null;
    target.etInput = null;
  }
}
