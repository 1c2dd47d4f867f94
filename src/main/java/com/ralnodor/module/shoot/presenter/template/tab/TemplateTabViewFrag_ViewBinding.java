/*
 * Binds the four views of TemplateTabViewFrag by id and clears them again. The constructor looks
 * up each view in source, checks its type and assigns the matching field on the fragment, and
 * unbind sets the same fields to null once.
 */
package com.ralnodor.module.shoot.presenter.template.tab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnodor.base.commonality.view.widget.FixedViewPager;
import com.ralnodor.base.commonality.view.widget.SquareImageView;
import com.ralnodor.module.shoot.R;

public class TemplateTabViewFrag_ViewBinding implements Unbinder {
  private TemplateTabViewFrag target;

  @UiThread
  public TemplateTabViewFrag_ViewBinding(TemplateTabViewFrag target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field when the id is missing from source or the view
    // has a different type.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", SquareImageView.class);
    target.scrollViewTab = Utils.findRequiredViewAsType(source, R.id.scroll_view_tab, "field 'scrollViewTab'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", FixedViewPager.class);
    target.tabContainer = Utils.findRequiredViewAsType(source, R.id.tab_container, "field 'tabContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TemplateTabViewFrag target = this.target;
    // A binding can be cleared only once: target is dropped first, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the fragment's references to the views.
    target.ivBg = null;
    target.scrollViewTab = null;
    target.viewPager = null;
    target.tabContainer = null;
  }
}
