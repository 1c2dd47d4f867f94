/*
 * Fills UserLocationViewAty's recycler, swipe-refresh and two step-button fields from its layout
 * and sends button clicks to onStepNextClick and onStepBackClick. The constructor searches the
 * decor view unless a source view is given, and a missing or mistyped view throws there. The two
 * clickable views are kept here so unbind can detach their listeners after clearing the activity's
 * fields; a second unbind throws IllegalStateException.
 */
package com.ralnodor.chileme.presenter.signin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnodor.chileme.R;

public class UserLocationViewAty_ViewBinding implements Unbinder {
  private UserLocationViewAty target;

  private View tvStepNextView;

  private View tvStepBackView;

  @UiThread
  public UserLocationViewAty_ViewBinding(UserLocationViewAty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserLocationViewAty_ViewBinding(final UserLocationViewAty target, View source) {
    this.target = target;

    View view;
    target.recyclerContainer = Utils.findRequiredViewAsType(source, R.id.recycler_container, "field 'recyclerContainer'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_step_next, "field 'tvStepNext' and method 'onStepNextClick'");
    target.tvStepNext = Utils.castView(view, R.id.tv_step_next, "field 'tvStepNext'", ImageView.class);
    tvStepNextView = view;
    // The debouncing listener ignores a repeat click that arrives before the first has been
    // handled, so one tap triggers a single toStepNext.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStepNextClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_step_back, "field 'tvStepBack' and method 'onStepBackClick'");
    target.tvStepBack = Utils.castView(view, R.id.tv_step_back, "field 'tvStepBack'", ImageView.class);
    tvStepBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStepBackClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserLocationViewAty target = this.target;
    // Clearing target first makes a repeated unbind fail before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerContainer = null;
    target.swipeRefresh = null;
    target.tvStepNext = null;
    target.tvStepBack = null;

    // Dropping the listeners releases their reference to the activity held by these views.
    tvStepNextView.setOnClickListener(null);
    tvStepNextView = null;
    tvStepBackView.setOnClickListener(null);
    tvStepBackView = null;
  }
}
