/*
 * Connects GuideFrag's four view fields to views found by id in an inflated layout, and later
 * clears them. The constructor looks up each id as the required type and stops with an error if
 * one is missing or of the wrong class; unbind nulls the same fields.
 */
package com.ralnodor.module.shoot.presenter.home.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnodor.module.shoot.R;

public class GuideFrag_ViewBinding implements Unbinder {
  private GuideFrag target;

  @UiThread
  public GuideFrag_ViewBinding(GuideFrag target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.layoutIndicatorGroup = Utils.findRequiredViewAsType(source, R.id.layout_indicator_group, "field 'layoutIndicatorGroup'", FrameLayout.class);
    target.layoutIndicatorDotGroup = Utils.findRequiredViewAsType(source, R.id.layout_indicator_dot_group, "field 'layoutIndicatorDotGroup'", LinearLayout.class);
    target.ivIndicatorOver = Utils.findRequiredViewAsType(source, R.id.iv_indicator_over, "field 'ivIndicatorOver'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideFrag target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.layoutIndicatorGroup = null;
    target.layoutIndicatorDotGroup = null;
    target.ivIndicatorOver = null;
  }
}
