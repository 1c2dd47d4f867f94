/*
 * Looks both views up by id in the given source view and assigns them to the fragment's fields;
 * unbind nulls them and forgets the fragment. A second unbind throws instead of clearing twice.
 */
package com.ralnodor.module.shoot.presenter.template.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnodor.module.shoot.R;

/**
 * Binds and clears the two @BindView fields of TemplateHomeViewFrag (the list and its pull-to-refresh in
 * shoot_include_swipe_recycler), as ButterKnife's processor generates it.
 */
public class TemplateHomeViewFrag_ViewBinding implements Unbinder {
  private TemplateHomeViewFrag target;

  @UiThread
  public TemplateHomeViewFrag_ViewBinding(TemplateHomeViewFrag target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted field name goes into that message.
    target.recyclerContainer = Utils.findRequiredViewAsType(source, R.id.recycler_container, "field 'recyclerContainer'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TemplateHomeViewFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so a later unbind hits the check above.
    this.target = null;

    target.recyclerContainer = null;
    target.swipeRefresh = null;
  }
}
