/*
 * Finds the fragment's RecyclerView and SwipeRefreshLayout in the given root view and stores them
 * in its fields; unbind clears them again. A missing id or a wrong view type fails at bind time
 * inside findRequiredViewAsType. unbind works only once.
 */
package com.ralnodor.chileme.presenter.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnodor.chileme.R;

/**
 * Binds the views of HomeViewFrag, as ButterKnife generates it.
 */
public class HomeViewFrag_ViewBinding implements Unbinder {
  private HomeViewFrag target;

  @UiThread
  public HomeViewFrag_ViewBinding(HomeViewFrag target, View source) {
    this.target = target;

    target.recyclerContainer = Utils.findRequiredViewAsType(source, R.id.recycler_container, "field 'recyclerContainer'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeViewFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields is what makes a second unbind throw IllegalStateException.
    this.target = null;

    target.recyclerContainer = null;
    target.swipeRefresh = null;
  }
}
