/*
 * Binds the quick-login sheet's views to its fields and its taps to its handlers, then undoes
 * both. The constructor finds each required view in the inflated source, casts it and stores it on
 * the target. For each clickable view it also keeps a private reference and installs a debouncing
 * listener. unbind clears the target's fields and removes every listener; it works once, and a
 * second call throws.
 */
package com.ralnodor.module.shoot.presenter.login.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnodor.module.shoot.R;

public class LoginFastViewDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also makes it the guard against clearing twice.
   */
  private LoginFastViewDialog target;

  /**
   * Kept so unbind can still reach the view to remove its listener after the target's field has
   * been cleared.
   */
  private View tvDialogTitleRightView;

  private View ivItemWechatView;

  private View ivItemWeiboView;

  private View ivItemQqView;

  private View tvItemProtocolView;

  @UiThread
  public LoginFastViewDialog_ViewBinding(final LoginFastViewDialog target, View source) {
    this.target = target;

    View view;
    // The title is bound but has no click handler, so it gets no private view reference.
    target.tvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tvDialogTitle'", TextView.class);
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and the method in that error.
    view = Utils.findRequiredView(source, R.id.tv_dialog_title_right, "field 'tvDialogTitleRight' and method 'onTitleRightClick'");
    target.tvDialogTitleRight = Utils.castView(view, R.id.tv_dialog_title_right, "field 'tvDialogTitleRight'", TextView.class);
    tvDialogTitleRightView = view;
    // A debouncing listener drops clicks that come in quick succession, so a rapid double tap does
    // not start the same action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleRightClick(p0);
      }
    });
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
    LoginFastViewDialog target = this.target;
    // A second unbind fails at once instead of acting on views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDialogTitle = null;
    target.tvDialogTitleRight = null;
    target.ivItemWechat = null;
    target.ivItemWeibo = null;
    target.ivItemQq = null;
    target.tvItemProtocol = null;

    // Listeners are removed through the stored references, because the target's fields were set to
    // null just above.
    tvDialogTitleRightView.setOnClickListener(null);
    tvDialogTitleRightView = null;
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
