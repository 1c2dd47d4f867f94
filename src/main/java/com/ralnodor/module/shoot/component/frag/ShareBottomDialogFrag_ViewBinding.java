/*
 * Connects ShareBottomDialogFrag to its layout: the constructor looks up every annotated view in
 * source, assigns it to the matching fragment field and, for clickable ones, installs a listener
 * that calls the fragment's handler. Each clickable view is also kept in a view field here, so
 * unbind can later detach those listeners and drop the references to views and fragment. unbind
 * may run only once.
 */
package com.ralnodor.module.shoot.component.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnodor.module.shoot.R;

public class ShareBottomDialogFrag_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; nulled at the start of unbind and used to detect a second unbind call.
   */
  private ShareBottomDialogFrag target;

  /**
   * Kept only so unbind can clear this view's click listener; the other view fields below serve
   * the same role for their items.
   */
  private View view2131427535;

  private View view2131427906;

  private View view2131427905;

  private View view2131427881;

  private View view2131427907;

  private View view2131427865;

  /**
   * Must run on the UI thread. findRequiredView fails when an id is absent from source, and
   * castView fails when the view is not of the stated class; the description strings name the
   * field and method for that error, so a layout missing any of these ids stops binding at that
   * point.
   */
  @UiThread
  public ShareBottomDialogFrag_ViewBinding(final ShareBottomDialogFrag target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_top_close, "field 'ivTopClose' and method 'onTopCloseClick'");
    target.ivTopClose = Utils.castView(view, R.id.iv_top_close, "field 'ivTopClose'", ImageView.class);
    view2131427535 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before doClick forwards the click to the
    // fragment handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopCloseClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_item_wechat_line, "field 'tvItemWechatLine' and method 'onItemWechatLineClick'");
    target.tvItemWechatLine = Utils.castView(view, R.id.tv_item_wechat_line, "field 'tvItemWechatLine'", TextView.class);
    view2131427906 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemWechatLineClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_item_wechat_friend, "field 'tvItemWechatFriend' and method 'onItemWechatFriendClick'");
    target.tvItemWechatFriend = Utils.castView(view, R.id.tv_item_wechat_friend, "field 'tvItemWechatFriend'", TextView.class);
    view2131427905 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemWechatFriendClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_item_qq, "field 'tvItemQq' and method 'onItemQQClick'");
    target.tvItemQq = Utils.castView(view, R.id.tv_item_qq, "field 'tvItemQq'", TextView.class);
    view2131427881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemQQClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_item_weibo, "field 'tvItemWeibo' and method 'onItemWeiboClick'");
    target.tvItemWeibo = Utils.castView(view, R.id.tv_item_weibo, "field 'tvItemWeibo'", TextView.class);
    view2131427907 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemWeiboClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_item_delete, "field 'tvItemDelete' and method 'onItemDeleteClick'");
    target.tvItemDelete = Utils.castView(view, R.id.tv_item_delete, "field 'tvItemDelete'", TextView.class);
    view2131427865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemDeleteClick(p0);
      }
    });
    // No click handler exists for this group, so it is only looked up and cast, and no view field
    // is kept for it.
    target.layoutMoreGroup = Utils.findRequiredViewAsType(source, R.id.layout_more_group, "field 'layoutMoreGroup'", LinearLayout.class);
  }

  /**
   * Captures target, then nulls the field before anything else, so a second call finds null and
   * throws IllegalStateException instead of clearing twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShareBottomDialogFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopClose = null;
    target.tvItemWechatLine = null;
    target.tvItemWechatFriend = null;
    target.tvItemQq = null;
    target.tvItemWeibo = null;
    target.tvItemDelete = null;
    target.layoutMoreGroup = null;

    // Each anonymous listener refers to the fragment, so leaving it attached would keep the
    // fragment reachable from these views.
    view2131427535.setOnClickListener(null);
    view2131427535 = null;
    view2131427906.setOnClickListener(null);
    view2131427906 = null;
    view2131427905.setOnClickListener(null);
    view2131427905 = null;
    view2131427881.setOnClickListener(null);
    view2131427881 = null;
    view2131427907.setOnClickListener(null);
    view2131427907 = null;
    view2131427865.setOnClickListener(null);
    view2131427865 = null;
  }
}
