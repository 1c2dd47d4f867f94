/*
 * Binds LoginViewAty's annotated fields to views under a root view and routes five click targets
 * to the activity's handler methods. The constructor looks each view up by id, fails if a view is
 * missing or of the wrong type, and stores each clickable view so unbind can later detach its
 * listener. unbind clears the activity's fields and these references; it may run once, and a
 * second call throws.
 */
package com.ralnodor.module.shoot.presenter.login.phone;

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

import com.ralnodor.base.commonality.view.widget.FixedViewPager;
import com.ralnodor.module.shoot.R;

public class LoginViewAty_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it becomes null after unbind, which is how a repeated unbind is
   * detected.
   */
  private LoginViewAty target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View tvActionView;
  private View ivItemWechatView;
  private View ivItemWeiboView;
  private View ivItemQqView;
  private View tvItemProtocolView;

  @UiThread
  public LoginViewAty_ViewBinding(LoginViewAty target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginViewAty_ViewBinding(final LoginViewAty target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is not
    // of the given class; the quoted text names the field in that message.
    target.layoutToolbarLeft = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_left, "field 'layoutToolbarLeft'", FrameLayout.class);
    target.layoutToolbarCenter = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_center, "field 'layoutToolbarCenter'", LinearLayout.class);
    target.layoutToolbarRight = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_right, "field 'layoutToolbarRight'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layoutToolbarGroup = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_group, "field 'layoutToolbarGroup'", FrameLayout.class);
    target.layoutToolbarRoot = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_root, "field 'layoutToolbarRoot'", LinearLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", FixedViewPager.class);
    // Each clickable view is found once, then cast for its field and given a listener, so the
    // field and the handler share one view object.
    view = Utils.findRequiredView(source, R.id.tv_action, "field 'tvAction' and method 'onActionClick'");
    target.tvAction = Utils.castView(view, R.id.tv_action, "field 'tvAction'", TextView.class);
    tvActionView = view;
    // The debouncing listener guards against rapid repeated taps before forwarding to
    // onActionClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionClick(p0);
      }
    });
    // This view has no click handler, so only its field is set.
    target.tvOtherType = Utils.findRequiredViewAsType(source, R.id.tv_other_type, "field 'tvOtherType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_item_wechat, "field 'ivItemWechat' and method 'onItemWechatClick'");
    target.ivItemWechat = Utils.castView(view, R.id.iv_item_wechat, "field 'ivItemWechat'", ImageView.class);
    ivItemWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemWechatClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_item_weibo, "field 'ivItemWeibo' and method 'onItemWeiboClick'");
    target.ivItemWeibo = Utils.castView(view, R.id.iv_item_weibo, "field 'ivItemWeibo'", ImageView.class);
    ivItemWeiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemWeiboClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_item_qq, "field 'ivItemQq' and method 'onItemQQClick'");
    target.ivItemQq = Utils.castView(view, R.id.iv_item_qq, "field 'ivItemQq'", ImageView.class);
    ivItemQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemQQClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_item_protocol, "field 'tvItemProtocol' and method 'onProtocolGroupClick'");
    target.tvItemProtocol = Utils.castView(view, R.id.tv_item_protocol, "field 'tvItemProtocol'", TextView.class);
    tvItemProtocolView = view;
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
    LoginViewAty target = this.target;
    // Reading target and then nulling it makes a second unbind fail fast instead of clearing the
    // views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be collected along with the activity.
    target.layoutToolbarLeft = null;
    target.layoutToolbarCenter = null;
    target.layoutToolbarRight = null;
    target.toolbar = null;
    target.layoutToolbarGroup = null;
    target.layoutToolbarRoot = null;
    target.viewpager = null;
    target.tvAction = null;
    target.tvOtherType = null;
    target.ivItemWechat = null;
    target.ivItemWeibo = null;
    target.ivItemQq = null;
    target.tvItemProtocol = null;

    // Listeners are removed through the saved views because the activity's fields are already null
    // at this point.
    tvActionView.setOnClickListener(null);
    tvActionView = null;
    ivItemWechatView.setOnClickListener(null);
    ivItemWechatView = null;
    ivItemWeiboView.setOnClickListener(null);
    ivItemWeiboView = null;
    ivItemQqView.setOnClickListener(null);
    ivItemQqView = null;
    tvItemProtocolView.setOnClickListener(null);
    tvItemProtocolView = null;
  }
}
