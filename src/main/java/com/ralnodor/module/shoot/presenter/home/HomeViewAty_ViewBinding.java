/*
 * Binds HomeViewAty's views and tab clicks from a root view. It looks up the pager, the overlay
 * container and the tab layouts, and stops with an error when a required view is missing. Clicks
 * on all four tab layouts go to onTabViewClick through debouncing listeners. Each clicked view is
 * kept in a field so unbind can detach its listener and clear the activity's references; a second
 * unbind throws.
 */
package com.ralnodor.module.shoot.presenter.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnodor.base.commonality.view.widget.FixedViewPager;
import com.ralnodor.module.shoot.R;

public class HomeViewAty_ViewBinding implements Unbinder {
  private HomeViewAty target;

  /**
   * These view fields exist only so unbind can remove the click listeners.
   */
  private View view2131427616;

  private View view2131427615;

  private View view2131427613;

  private View view2131427614;

  @UiThread
  public HomeViewAty_ViewBinding(HomeViewAty target) {
    // Uses the window's decor view as the source, so ids are searched across the whole activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeViewAty_ViewBinding(final HomeViewAty target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the view is absent or has
    // the wrong type.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", FixedViewPager.class);
    target.layoutContainerOver = Utils.findRequiredViewAsType(source, R.id.layout_container_over, "field 'layoutContainerOver'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_tab_template, "method 'onTabViewClick'");
    view2131427616 = view;
    // A debouncing listener suppresses rapid repeat clicks, so quick taps on a tab do not call
    // onTabViewClick several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTabViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_tab_square, "method 'onTabViewClick'");
    view2131427615 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTabViewClick(clicked);
      }
    });
    // The message tab gets a click listener but is not added to tabViews below.
    view = Utils.findRequiredView(source, R.id.layout_tab_message, "method 'onTabViewClick'");
    view2131427613 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTabViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_tab_mine, "method 'onTabViewClick'");
    view2131427614 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTabViewClick(clicked);
      }
    });
    // The order must stay template, square, mine, so that list indexes match the Constant
    // positions used by updateTab. Each lookup is required, so a missing view throws before the
    // null filtering applies.
    target.tabViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.layout_tab_template, "field 'tabViews'", ViewGroup.class), 
        Utils.findRequiredViewAsType(source, R.id.layout_tab_square, "field 'tabViews'", ViewGroup.class), 
        Utils.findRequiredViewAsType(source, R.id.layout_tab_mine, "field 'tabViews'", ViewGroup.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeViewAty target = this.target;
    // Clearing target below makes a repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.layoutContainerOver = null;
    target.tabViews = null;

    // Detaching the listeners stops the views from calling back into the activity after unbinding.
    view2131427616.setOnClickListener(null);
    view2131427616 = null;
    view2131427615.setOnClickListener(null);
    view2131427615 = null;
    view2131427613.setOnClickListener(null);
    view2131427613 = null;
    view2131427614.setOnClickListener(null);
    view2131427614 = null;
  }
}
