/*
 * Binds LoginViewDialog's annotated fields to views under a given root and attaches six debounced
 * click listeners that call the dialog's handlers; unbind reverses both steps. Unlike the activity
 * binding above, there is only the two-argument constructor, so the caller must supply the root
 * view. Each clickable view is fetched once, cast into the dialog's field, and kept in a private
 * field only so its listener can later be removed.
 */
package com.ralnodor.module.shoot.presenter.login.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnodor.module.shoot.R;

public class LoginViewDialog_ViewBinding implements Unbinder {
  /**
   * The dialog being bound. unbind nulls it, and a second unbind call sees that and throws.
   */
  private LoginViewDialog target;

  /**
   * Each of these six fields holds a clickable view only so unbind can clear its listener. They
   * are not read anywhere else.
   */
  private View tvDialogTitleRightView;

  private View tvDialogBigActionView;

  private View ivItemWechatView;

  private View ivItemQqView;

  private View ivItemWeiboView;

  private View layoutProtocolGroupView;

  /**
   * Every id is required. A layout missing any of them makes construction throw at that lookup,
   * leaving the fields and listeners before it already set.
   */
  @UiThread
  public LoginViewDialog_ViewBinding(final LoginViewDialog target, View source) {
    this.target = target;

    target.tvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tvDialogTitle'", TextView.class);
    View view;
    // The title-right view always gets a listener, whatever its mode. The dialog's handler decides
    // what a click does based on rightType.
    view = Utils.findRequiredView(source, R.id.tv_dialog_title_right, "field 'tvDialogTitleRight' and method 'onTitleRightClick'");
    target.tvDialogTitleRight = Utils.castView(view, R.id.tv_dialog_title_right, "field 'tvDialogTitleRight'", TextView.class);
    tvDialogTitleRightView = view;
    // Debounced like the activity binding: further clicks are ignored until the current one has
    // been handed back to the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleRightClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dialog_big_action, "field 'tvDialogBigAction' and method 'onBigActionClick'");
    target.tvDialogBigAction = Utils.castView(view, R.id.tv_dialog_big_action, "field 'tvDialogBigAction'", TextView.class);
    tvDialogBigActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBigActionClick(p0);
      }
    });
    // The big-action layout gets no listener; only the inner text view reacts to clicks.
    // onCreateDialog hides or shows this outer layout as a whole.
    target.layoutDialogBigAction = Utils.findRequiredViewAsType(source, R.id.layout_dialog_big_action, "field 'layoutDialogBigAction'", LinearLayout.class);
    // The three third-party icons are bound the same way, each followed by a plain lookup of its
    // surrounding FrameLayout.
    view = Utils.findRequiredView(source, R.id.iv_item_wechat, "field 'ivItemWechat' and method 'onItemWechatClick'");
    target.ivItemWechat = Utils.castView(view, R.id.iv_item_wechat, "field 'ivItemWechat'", ImageView.class);
    ivItemWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemWechatClick(p0);
      }
    });
    target.layoutItemWechat = Utils.findRequiredViewAsType(source, R.id.layout_item_wechat, "field 'layoutItemWechat'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_item_qq, "field 'ivItemQq' and method 'onItemQQClick'");
    target.ivItemQq = Utils.castView(view, R.id.iv_item_qq, "field 'ivItemQq'", ImageView.class);
    ivItemQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemQQClick(p0);
      }
    });
    target.layoutItemQq = Utils.findRequiredViewAsType(source, R.id.layout_item_qq, "field 'layoutItemQq'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_item_weibo, "field 'ivItemWeibo' and method 'onItemWeiboClick'");
    target.ivItemWeibo = Utils.castView(view, R.id.iv_item_weibo, "field 'ivItemWeibo'", ImageView.class);
    ivItemWeiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemWeiboClick(p0);
      }
    });
    target.layoutItemWeibo = Utils.findRequiredViewAsType(source, R.id.layout_item_weibo, "field 'layoutItemWeibo'", FrameLayout.class);
    target.layoutShareGroup = Utils.findRequiredViewAsType(source, R.id.layout_share_group, "field 'layoutShareGroup'", LinearLayout.class);
    // The protocol group is a LinearLayout cast from the same untyped lookup, so the click covers
    // the whole row.
    view = Utils.findRequiredView(source, R.id.layout_protocol_group, "field 'layoutProtocolGroup' and method 'onProtocolGroupClick'");
    target.layoutProtocolGroup = Utils.castView(view, R.id.layout_protocol_group, "field 'layoutProtocolGroup'", LinearLayout.class);
    layoutProtocolGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProtocolGroupClick(p0);
      }
    });
  }

  /**
   * Clears the dialog's fields first, then detaches all six listeners. The order matches the
   * activity binding above.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copying the field to a local and nulling it first turns a second call into an immediate
    // IllegalStateException.
    LoginViewDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the dialog's view fields are null. Handlers that touch them, such as
    // onCreateDialog's configuration, must not run after unbind.
    target.tvDialogTitle = null;
    target.tvDialogTitleRight = null;
    target.tvDialogBigAction = null;
    target.layoutDialogBigAction = null;
    target.ivItemWechat = null;
    target.layoutItemWechat = null;
    target.ivItemQq = null;
    target.layoutItemQq = null;
    target.ivItemWeibo = null;
    target.layoutItemWeibo = null;
    target.layoutShareGroup = null;
    target.layoutProtocolGroup = null;

    // Each anonymous listener holds the dialog. Clearing it removes the reference from the view
    // back to the fragment.
    tvDialogTitleRightView.setOnClickListener(null);
    tvDialogTitleRightView = null;
    tvDialogBigActionView.setOnClickListener(null);
    tvDialogBigActionView = null;
    ivItemWechatView.setOnClickListener(null);
    ivItemWechatView = null;
    ivItemQqView.setOnClickListener(null);
    ivItemQqView = null;
    ivItemWeiboView.setOnClickListener(null);
    ivItemWeiboView = null;
    layoutProtocolGroupView.setOnClickListener(null);
    layoutProtocolGroupView = null;
  }
}
