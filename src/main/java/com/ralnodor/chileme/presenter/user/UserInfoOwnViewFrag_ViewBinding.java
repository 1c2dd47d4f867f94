/*
 * Looks up the SwipeRefreshLayout and RecyclerView in the root view passed in and assigns them to
 * the fragment's fields; unbind sets both back to null. If either id is absent or has another
 * type, the constructor fails. The binding is single-use after unbind.
 */
package com.ralnodor.chileme.presenter.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnodor.chileme.R;

/**
 * Binds the views of UserInfoOwnViewFrag, as ButterKnife generates it.
 */
public class UserInfoOwnViewFrag_ViewBinding implements Unbinder {
  private UserInfoOwnViewFrag target;

  @UiThread
  public UserInfoOwnViewFrag_ViewBinding(UserInfoOwnViewFrag target, View source) {
    this.target = target;

    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.recyclerContainer = Utils.findRequiredViewAsType(source, R.id.recycler_container, "field 'recyclerContainer'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoOwnViewFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is cleared here, any later unbind call hits the null check above and throws.
    this.target = null;

    target.swipeRefresh = null;
    target.recyclerContainer = null;
  }
}
