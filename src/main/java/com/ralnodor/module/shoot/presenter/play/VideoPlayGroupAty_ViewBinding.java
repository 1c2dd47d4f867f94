/*
 * Binds VideoPlayGroupAty's view pager from the activity's window and clears it again on unbind;
 * the target reference is dropped first so the binding can be used only once.
 */
package com.ralnodor.module.shoot.presenter.play;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnodor.module.shoot.R;

public class VideoPlayGroupAty_ViewBinding implements Unbinder {
  private VideoPlayGroupAty target;

  @UiThread
  public VideoPlayGroupAty_ViewBinding(VideoPlayGroupAty target) {
    // Uses the window's decor view as the search root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayGroupAty_ViewBinding(VideoPlayGroupAty target, View source) {
    this.target = target;

    // Throws right away when the pager is missing or has another type.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayGroupAty target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
  }
}
