/*
 * Fills the feedback screen's view fields with views found by id and clears them on unbind. Each
 * lookup throws if its view is missing or has the wrong type. Unlike the contact screen's binding,
 * it sets no click listeners, so unbind only nulls fields.
 */
package com.ralnodor.module.shoot.presenter.about.feedback;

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

public class AboutFeedBackViewAty_ViewBinding implements Unbinder {
  private AboutFeedBackViewAty target;

  @UiThread
  public AboutFeedBackViewAty_ViewBinding(AboutFeedBackViewAty target) {
    // Uses the decor view as the search root, so binding must happen after the layout has been set
    // on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutFeedBackViewAty_ViewBinding(AboutFeedBackViewAty target, View source) {
    this.target = target;

    target.layoutToolbarLeft = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_left, "field 'layoutToolbarLeft'", FrameLayout.class);
    target.layoutToolbarCenter = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_center, "field 'layoutToolbarCenter'", LinearLayout.class);
    target.layoutToolbarRight = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_right, "field 'layoutToolbarRight'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layoutToolbarGroup = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_group, "field 'layoutToolbarGroup'", FrameLayout.class);
    target.layoutToolbarRoot = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_root, "field 'layoutToolbarRoot'", LinearLayout.class);
    // The two input fields are bound like the toolbar views; the activity attaches their text
    // watchers after binding, in onCreate.
    target.etFeedbackPhone = Utils.findRequiredViewAsType(source, R.id.et_feedback_phone, "field 'etFeedbackPhone'", EditText.class);
    target.etFeedbackContent = Utils.findRequiredViewAsType(source, R.id.et_feedback_content, "field 'etFeedbackContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutFeedBackViewAty target = this.target;
    // The first unbind nulls the target, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the activity drop its view references after unbind.
    target.layoutToolbarLeft = null;
    target.layoutToolbarCenter = null;
    target.layoutToolbarRight = null;
    target.toolbar = null;
    target.layoutToolbarGroup = null;
    target.layoutToolbarRoot = null;
    target.etFeedbackPhone = null;
    target.etFeedbackContent = null;
  }
}
