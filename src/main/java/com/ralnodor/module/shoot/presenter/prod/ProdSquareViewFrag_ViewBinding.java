/*
 * Binds the square fragment's pager, tab strip and tab container to its fields, and unbind clears
 * them again.
 */
package com.ralnodor.module.shoot.presenter.prod;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnodor.base.commonality.view.widget.FixedViewPager;
import com.ralnodor.module.shoot.R;

public class ProdSquareViewFrag_ViewBinding implements Unbinder {
  private ProdSquareViewFrag target;

  @UiThread
  public ProdSquareViewFrag_ViewBinding(ProdSquareViewFrag target, View source) {
    this.target = target;

    // Each lookup fails at once if the view with that id is missing or is of a different type.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", FixedViewPager.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.tabContainer = Utils.findRequiredViewAsType(source, R.id.tab_container, "field 'tabContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProdSquareViewFrag target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from holding views after unbinding.
    target.viewpager = null;
    target.tabs = null;
    target.tabContainer = null;
  }
}
