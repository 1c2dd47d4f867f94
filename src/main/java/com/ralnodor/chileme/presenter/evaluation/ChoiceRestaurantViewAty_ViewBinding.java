/*
 * Generated ButterKnife binding that fills the activity's @BindView fields from the inflated
 * layout and clears them on unbind. The one-argument constructor uses the window's decor view as
 * the search root, and the two-argument one does the lookups. unbind is meant to be called once
 * and leaves every bound field null.
 */
package com.ralnodor.chileme.presenter.evaluation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnodor.chileme.R;

public class ChoiceRestaurantViewAty_ViewBinding implements Unbinder {
  private ChoiceRestaurantViewAty target;

  @UiThread
  public ChoiceRestaurantViewAty_ViewBinding(ChoiceRestaurantViewAty target) {
    // The decor view contains the whole content layout, so every id can be found from there.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoiceRestaurantViewAty_ViewBinding(ChoiceRestaurantViewAty target, View source) {
    this.target = target;

    // Each lookup finds the id under source and casts it to the field's type; ButterKnife's
    // findRequiredViewAsType throws if the view is missing or of the wrong type, and the quoted
    // field name goes into that message.
    target.imgToolbarLeft = Utils.findRequiredViewAsType(source, R.id.img_toolbar_left, "field 'imgToolbarLeft'", ImageView.class);
    target.layoutToolbarLeft = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_left, "field 'layoutToolbarLeft'", LinearLayout.class);
    target.txtToolbarTitle = Utils.findRequiredViewAsType(source, R.id.txt_toolbar_title, "field 'txtToolbarTitle'", TextView.class);
    target.toolbarCenter = Utils.findRequiredViewAsType(source, R.id.toolbar_center, "field 'toolbarCenter'", LinearLayout.class);
    target.txtToolbarRight = Utils.findRequiredViewAsType(source, R.id.txt_toolbar_right, "field 'txtToolbarRight'", TextView.class);
    target.imgToolbarRight = Utils.findRequiredViewAsType(source, R.id.img_toolbar_right, "field 'imgToolbarRight'", ImageView.class);
    target.layoutToolbarRight = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_right, "field 'layoutToolbarRight'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layoutToolbarGroup = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_group, "field 'layoutToolbarGroup'", RelativeLayout.class);
    target.layoutToolbarRoot = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_root, "field 'layoutToolbarRoot'", LinearLayout.class);
    target.recyclerContainer = Utils.findRequiredViewAsType(source, R.id.recycler_container, "field 'recyclerContainer'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiceRestaurantViewAty target = this.target;
    // Clearing target first makes a second unbind fail loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the activity from holding views after unbinding.
    target.imgToolbarLeft = null;
    target.layoutToolbarLeft = null;
    target.txtToolbarTitle = null;
    target.toolbarCenter = null;
    target.txtToolbarRight = null;
    target.imgToolbarRight = null;
    target.layoutToolbarRight = null;
    target.toolbar = null;
    target.layoutToolbarGroup = null;
    target.layoutToolbarRoot = null;
    target.recyclerContainer = null;
    target.swipeRefresh = null;
  }
}
