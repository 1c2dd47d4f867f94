/*
 * Connects AboutFeedBackAty's view fields to views looked up by id, and routes clicks on the right
 * toolbar container to onToolbarRightClick. The one-argument constructor searches the activity's
 * window decor view, while the two-argument one accepts any root view. unbind clears every field,
 * detaches the click listener, and may run only once.
 */
package com.ralnodor.module.shoot.presenter.about.feedback;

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

public class AboutFeedBackAty_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private AboutFeedBackAty target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View layoutToolbarRightView;

  @UiThread
  public AboutFeedBackAty_ViewBinding(AboutFeedBackAty target) {
    // The layout must already be in the window, otherwise the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutFeedBackAty_ViewBinding(final AboutFeedBackAty target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent from source or the
    // view has another type; the quoted text names the field in that message.
    target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
    target.layoutToolbarLeft = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_left, "field 'layoutToolbarLeft'", FrameLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.toolbarCenter = Utils.findRequiredViewAsType(source, R.id.toolbar_center, "field 'toolbarCenter'", LinearLayout.class);
    target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'tvToolbarRight'", TextView.class);
    target.ivToolbarRight = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_right, "field 'ivToolbarRight'", ImageView.class);
    // This view is looked up once and used twice, cast into the field and given the click handler,
    // so the id must resolve to a FrameLayout.
    view = Utils.findRequiredView(source, R.id.layout_toolbar_right, "field 'layoutToolbarRight' and method 'onToolbarRightClick'");
    target.layoutToolbarRight = Utils.castView(view, R.id.layout_toolbar_right, "field 'layoutToolbarRight'", FrameLayout.class);
    layoutToolbarRightView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has finished
    // dispatching, so a fast double tap calls onToolbarRightClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onToolbarRightClick(clickedView);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layoutToolbarGroup = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_group, "field 'layoutToolbarGroup'", FrameLayout.class);
    target.layoutToolbarRoot = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_root, "field 'layoutToolbarRoot'", LinearLayout.class);
    target.etFeedbackPhone = Utils.findRequiredViewAsType(source, R.id.et_feedback_phone, "field 'etFeedbackPhone'", EditText.class);
    target.etFeedbackContent = Utils.findRequiredViewAsType(source, R.id.et_feedback_content, "field 'etFeedbackContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the field to a local and nulling it before clearing anything makes a second unbind
    // fail fast instead of half-running.
    AboutFeedBackAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.etFeedbackPhone = null;
    target.etFeedbackContent = null;

    // Removing the listener drops the anonymous class's reference to target.
    layoutToolbarRightView.setOnClickListener(null);
    layoutToolbarRightView = null;
  }
}
