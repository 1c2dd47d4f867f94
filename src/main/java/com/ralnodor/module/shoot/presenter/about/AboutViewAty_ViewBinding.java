/*
 * Connects the about activity's fields and click handlers to the views in its layout. The
 * constructor looks up every view under the given root and fails with a named error if a required
 * id is missing or has the wrong type. For each clickable view it keeps a reference and installs a
 * debouncing listener that calls the matching activity method. unbind reverses this work: it nulls
 * every field on the activity, removes each listener and drops the saved views, and it may be
 * called only once.
 */
package com.ralnodor.module.shoot.presenter.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnodor.module.shoot.R;

public class AboutViewAty_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second call finds null and throws.
   */
  private AboutViewAty target;

  /**
   * Clickable views are kept here so unbind can still detach their listeners after the activity's
   * fields have been cleared.
   */
  private View itemContactView;

  private View itemFeedbackView;

  private View shareWechatView;

  private View shareQqView;

  private View shareWeiboView;

  private View bottomInfoFirstView;

  private View itemLogoutView;

  /**
   * Uses the window's decor view as the search root, so every id must exist somewhere in the
   * activity's window.
   */
  @UiThread
  public AboutViewAty_ViewBinding(AboutViewAty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutViewAty_ViewBinding(final AboutViewAty target, View source) {
    this.target = target;

    // Reused for each clickable view, which is found once, cast into its field, saved and then
    // given a listener.
    View view;
    // Views without click handlers are found and type-checked in a single call.
    target.layoutToolbarLeft = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_left, "field 'layoutToolbarLeft'", FrameLayout.class);
    target.layoutToolbarCenter = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_center, "field 'layoutToolbarCenter'", LinearLayout.class);
    target.layoutToolbarRight = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_right, "field 'layoutToolbarRight'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layoutToolbarGroup = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_group, "field 'layoutToolbarGroup'", FrameLayout.class);
    target.layoutToolbarRoot = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_root, "field 'layoutToolbarRoot'", LinearLayout.class);
    // The description names both the field and the method, so a missing view reports which binding
    // failed.
    view = Utils.findRequiredView(source, R.id.tv_item_contact, "field 'tvItemContact' and method 'onItemContactClick'");
    target.tvItemContact = Utils.castView(view, R.id.tv_item_contact, "field 'tvItemContact'", TextView.class);
    itemContactView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap does not fire the
    // contact action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemContactClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_item_feedback, "field 'tvItemFeedback' and method 'onItemFeedBackClick'");
    target.tvItemFeedback = Utils.castView(view, R.id.tv_item_feedback, "field 'tvItemFeedback'", TextView.class);
    itemFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemFeedBackClick(clicked);
      }
    });
    target.tvShareGroupTitle = Utils.findRequiredViewAsType(source, R.id.tv_share_group_title, "field 'tvShareGroupTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_share_item_wechat, "field 'ivShareItemWechat' and method 'onShareItemWechatClick'");
    target.ivShareItemWechat = Utils.castView(view, R.id.iv_share_item_wechat, "field 'ivShareItemWechat'", ImageView.class);
    shareWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onShareItemWechatClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_item_qq, "field 'ivShareItemQq' and method 'onShareItemQQClick'");
    target.ivShareItemQq = Utils.castView(view, R.id.iv_share_item_qq, "field 'ivShareItemQq'", ImageView.class);
    shareQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onShareItemQQClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_item_weibo, "field 'ivShareItemWeibo' and method 'onShareItemWeiboClick'");
    target.ivShareItemWeibo = Utils.castView(view, R.id.iv_share_item_weibo, "field 'ivShareItemWeibo'", ImageView.class);
    shareWeiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onShareItemWeiboClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bottom_info_first, "field 'tvBottomInfoFirst' and method 'onBottomInfoFirstClick'");
    target.tvBottomInfoFirst = Utils.castView(view, R.id.tv_bottom_info_first, "field 'tvBottomInfoFirst'", TextView.class);
    bottomInfoFirstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBottomInfoFirstClick(clicked);
      }
    });
    target.tvBottomInfoSecond = Utils.findRequiredViewAsType(source, R.id.tv_bottom_info_second, "field 'tvBottomInfoSecond'", TextView.class);
    target.layoutAnchorBottom = Utils.findRequiredViewAsType(source, R.id.layout_anchor_bottom, "field 'layoutAnchorBottom'", LinearLayout.class);
    // The logout view has no activity field, so it is found without a cast and kept only for its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_item_log_out, "method 'onItemLogoutClick'");
    itemLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemLogoutClick(clicked);
      }
    });
  }

  /**
   * The target reference is cleared first so a repeated call fails at once; the fields are nulled
   * next and the listeners removed last.
   */
  @Override
  @CallSuper
  public void unbind() {
    AboutViewAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutToolbarLeft = null;
    target.layoutToolbarCenter = null;
    target.layoutToolbarRight = null;
    target.toolbar = null;
    target.layoutToolbarGroup = null;
    target.layoutToolbarRoot = null;
    target.tvItemContact = null;
    target.tvItemFeedback = null;
    target.tvShareGroupTitle = null;
    target.ivShareItemWechat = null;
    target.ivShareItemQq = null;
    target.ivShareItemWeibo = null;
    target.tvBottomInfoFirst = null;
    target.tvBottomInfoSecond = null;
    target.layoutAnchorBottom = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // the activity through the final target parameter.
    itemContactView.setOnClickListener(null);
    itemContactView = null;
    itemFeedbackView.setOnClickListener(null);
    itemFeedbackView = null;
    shareWechatView.setOnClickListener(null);
    shareWechatView = null;
    shareQqView.setOnClickListener(null);
    shareQqView = null;
    shareWeiboView.setOnClickListener(null);
    shareWeiboView = null;
    bottomInfoFirstView.setOnClickListener(null);
    bottomInfoFirstView = null;
    itemLogoutView.setOnClickListener(null);
    itemLogoutView = null;
  }
}
