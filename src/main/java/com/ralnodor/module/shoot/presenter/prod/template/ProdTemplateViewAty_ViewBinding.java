/*
 * Connects each view field of ProdTemplateViewAty to the view with the matching id, and clears
 * those fields again on unbind. Butter Knife's findRequiredViewAsType throws an exception naming
 * the field if a view is absent or of another type. The layout must therefore contain all twelve
 * ids with the expected widget types.
 */
package com.ralnodor.module.shoot.presenter.prod.template;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnodor.module.shoot.R;

public class ProdTemplateViewAty_ViewBinding implements Unbinder {
  private ProdTemplateViewAty target;

  @UiThread
  public ProdTemplateViewAty_ViewBinding(ProdTemplateViewAty target) {
    // Binding against the window's decor view searches the whole activity layout, so the content
    // view must be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProdTemplateViewAty_ViewBinding(ProdTemplateViewAty target, View source) {
    // Kept so that unbind can reach the same activity and can detect a second call.
    this.target = target;

    target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
    target.layoutToolbarLeft = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_left, "field 'layoutToolbarLeft'", FrameLayout.class);
    target.layoutToolbarCenterTabGroup = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_center_tab_group, "field 'layoutToolbarCenterTabGroup'", LinearLayout.class);
    target.scrollViewTab = Utils.findRequiredViewAsType(source, R.id.scroll_view_tab, "field 'scrollViewTab'", HorizontalScrollView.class);
    target.toolbarCenter = Utils.findRequiredViewAsType(source, R.id.toolbar_center, "field 'toolbarCenter'", LinearLayout.class);
    target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'tvToolbarRight'", TextView.class);
    target.ivToolbarRight = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_right, "field 'ivToolbarRight'", ImageView.class);
    target.layoutToolbarRight = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_right, "field 'layoutToolbarRight'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layoutToolbarGroup = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_group, "field 'layoutToolbarGroup'", FrameLayout.class);
    target.layoutToolbarRoot = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_root, "field 'layoutToolbarRoot'", LinearLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProdTemplateViewAty target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so this binding no longer refers to the activity.
    this.target = null;

    // Nulling each view lets the activity drop its view references after unbinding. Any later use
    // of these fields then hits null, including the toolbar icon and the pager.
    target.ivToolbarLeft = null;
    target.layoutToolbarLeft = null;
    target.layoutToolbarCenterTabGroup = null;
    target.scrollViewTab = null;
    target.toolbarCenter = null;
    target.tvToolbarRight = null;
    target.ivToolbarRight = null;
    target.layoutToolbarRight = null;
    target.toolbar = null;
    target.layoutToolbarGroup = null;
    target.layoutToolbarRoot = null;
    target.viewpager = null;
  }
}
