/*
 * Fills the fragment's list and pull-to-refresh fields from the root view passed to the
 * constructor, then nulls them on unbind. Bind must follow view creation, and unbind may be called
 * once only.
 */
package com.ralnodor.module.shoot.presenter.prod.template.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnodor.module.shoot.R;

/**
 * Binds and clears the two @BindView fields of ProdTemplateListViewFrag (the list and its pull-to-refresh in
 * shoot_include_swipe_recycler), as ButterKnife's processor generates it.
 */
public class ProdTemplateListViewFrag_ViewBinding implements Unbinder {
  private ProdTemplateListViewFrag target;

  @UiThread
  public ProdTemplateListViewFrag_ViewBinding(ProdTemplateListViewFrag target, View source) {
    this.target = target;

    // Requires both ids in the root; a missing view or a wrong type throws at bind time, so later
    // code never sees null.
    target.recyclerContainer = Utils.findRequiredViewAsType(source, R.id.recycler_container, "field 'recyclerContainer'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProdTemplateListViewFrag target = this.target;
    // The first unbind clears target, so a second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerContainer = null;
    target.swipeRefresh = null;
  }
}
