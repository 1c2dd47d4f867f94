/*
 * Binds the activity's toolbar containers, toolbar and map view to views found under a root view,
 * and clears them again on unbind. Constructing the binder with only the activity uses its
 * window's decor view as the root. The fields must be bound before onCreate touches mapView.
 * Unbind may run once; a second call throws IllegalStateException.
 */
package com.ralnodor.module.shoot.presenter.navigation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.ralnodor.module.shoot.R;

public class NavigationViewAty_ViewBinding implements Unbinder {
  private NavigationViewAty target;

  @UiThread
  public NavigationViewAty_ViewBinding(NavigationViewAty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NavigationViewAty_ViewBinding(NavigationViewAty target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under the root or the view found has a different
    // type, and the field name appears in the message.
    target.layoutToolbarLeft = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_left, "field 'layoutToolbarLeft'", FrameLayout.class);
    target.layoutToolbarCenter = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_center, "field 'layoutToolbarCenter'", LinearLayout.class);
    target.layoutToolbarRight = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_right, "field 'layoutToolbarRight'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layoutToolbarGroup = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_group, "field 'layoutToolbarGroup'", FrameLayout.class);
    target.layoutToolbarRoot = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_root, "field 'layoutToolbarRoot'", LinearLayout.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigationViewAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so this binder stops holding the activity, and any
    // repeat unbind call fails the check above.
    this.target = null;

    target.layoutToolbarLeft = null;
    target.layoutToolbarCenter = null;
    target.layoutToolbarRight = null;
    target.toolbar = null;
    target.layoutToolbarGroup = null;
    target.layoutToolbarRoot = null;
    target.mapView = null;
  }
}
