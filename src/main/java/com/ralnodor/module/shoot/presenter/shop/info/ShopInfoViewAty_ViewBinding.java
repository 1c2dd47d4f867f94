/*
 * Connects the shop info activity's toolbar, list and refresh widgets to its fields, and lets them
 * go again later. Each lookup throws if the id is missing from the layout or the view has the
 * wrong type. unbind clears the fields once, and a second call throws.
 */
package com.ralnodor.module.shoot.presenter.shop.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnodor.base.commonality.view.widget.DetachRecyclerView;
import com.ralnodor.module.shoot.R;

public class ShopInfoViewAty_ViewBinding implements Unbinder {
  private ShopInfoViewAty target;

  @UiThread
  public ShopInfoViewAty_ViewBinding(ShopInfoViewAty target) {
    // The decor view is the root of the whole window, so the activity's layout must already be
    // attached when this runs, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopInfoViewAty_ViewBinding(ShopInfoViewAty target, View source) {
    this.target = target;

    // The quoted text names the field and only goes into the exception message when the id cannot
    // be found or the view cannot be cast.
    target.layoutToolbarLeft = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_left, "field 'layoutToolbarLeft'", FrameLayout.class);
    target.layoutToolbarCenter = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_center, "field 'layoutToolbarCenter'", LinearLayout.class);
    target.layoutToolbarRight = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_right, "field 'layoutToolbarRight'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layoutToolbarGroup = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_group, "field 'layoutToolbarGroup'", FrameLayout.class);
    target.layoutToolbarRoot = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_root, "field 'layoutToolbarRoot'", LinearLayout.class);
    target.recyclerContainer = Utils.findRequiredViewAsType(source, R.id.recycler_container, "field 'recyclerContainer'", DetachRecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target into a local and then nulling the field means a second unbind finds null and
    // throws IllegalStateException instead of clearing fields twice.
    ShopInfoViewAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference lets the views be released with the window, and any later
    // access through these fields fails fast.
    target.layoutToolbarLeft = null;
    target.layoutToolbarCenter = null;
    target.layoutToolbarRight = null;
    target.toolbar = null;
    target.layoutToolbarGroup = null;
    target.layoutToolbarRoot = null;
    target.recyclerContainer = null;
    target.swipeRefresh = null;
  }
}
