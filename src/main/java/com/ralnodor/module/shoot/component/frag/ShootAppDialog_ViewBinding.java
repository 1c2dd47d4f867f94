/*
 * Connects ShootAppDialog to its layout by looking up and casting the two containers that
 * initDialogView fills; binding fails if either id is missing or has another type, and unbind
 * clears both fields once.
 */
package com.ralnodor.module.shoot.component.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnodor.module.shoot.R;

public class ShootAppDialog_ViewBinding implements Unbinder {
  private ShootAppDialog target;

  @UiThread
  public ShootAppDialog_ViewBinding(ShootAppDialog target, View source) {
    this.target = target;

    target.layoutDialogGroup = Utils.findRequiredViewAsType(source, R.id.layout_dialog_group, "field 'layoutDialogGroup'", LinearLayout.class);
    target.layoutDialogOperateGroup = Utils.findRequiredViewAsType(source, R.id.layout_dialog_operate_group, "field 'layoutDialogOperateGroup'", FrameLayout.class);
  }

  /**
   * Nulling target first makes a second call throw IllegalStateException rather than clear the
   * fields again.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShootAppDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutDialogGroup = null;
    target.layoutDialogOperateGroup = null;
  }
}
