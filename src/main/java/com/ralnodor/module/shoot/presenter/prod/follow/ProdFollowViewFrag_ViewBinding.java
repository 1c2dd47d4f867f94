/*
 * Binds ProdFollowViewFrag's list and pull-to-refresh views from the given root view and nulls
 * them on unbind. The constructor must run after the fragment's view exists, and unbind can run
 * only once.
 */
package com.ralnodor.module.shoot.presenter.prod.follow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnodor.base.commonality.view.widget.DetachRecyclerView;
import com.ralnodor.module.shoot.R;

public class ProdFollowViewFrag_ViewBinding implements Unbinder {
  private ProdFollowViewFrag target;

  @UiThread
  public ProdFollowViewFrag_ViewBinding(ProdFollowViewFrag target, View source) {
    this.target = target;

    // Requires the list to be a DetachRecyclerView; a missing view or another type throws at bind
    // time.
    target.recyclerContainer = Utils.findRequiredViewAsType(source, R.id.recycler_container, "field 'recyclerContainer'", DetachRecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProdFollowViewFrag target = this.target;
    // Unbinding twice throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerContainer = null;
    target.swipeRefresh = null;
  }
}
