/*
 * Butter Knife binding for BottomTabFrag that looks up the three required tab views, stores them
 * in the fragment's fields and routes each view's debounced clicks to onTabClick. It also keeps
 * its own references, so unbind can null the fragment fields and still detach the listeners. A
 * binding can be unbound only once.
 */
package com.ralnodor.chileme.presenter.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnodor.chileme.R;

public class BottomTabFrag_ViewBinding implements Unbinder {
  private BottomTabFrag target;

  /**
   * These copies remain valid after target's fields are nulled in unbind, so the click listeners
   * can still be removed there.
   */
  private View viewHome;
  private View viewUser;
  private View viewCenter;

  @UiThread
  public BottomTabFrag_ViewBinding(final BottomTabFrag target, View source) {
    this.target = target;

    // findRequiredView fails when the id is missing from the layout. The description string names
    // the field and method in that error.
    View viewHome = Utils.findRequiredView(source, R.id.layout_bottom_home, "field 'layoutBottomHome' and method 'onTabClick'");
    target.layoutBottomHome = viewHome;
    this.viewHome = viewHome;
    // DebouncingOnClickListener drops further clicks that arrive before the current one has been
    // handled, so one tap does not fire onTabClick twice.
    viewHome.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onTabClick(clicked);
        }
      });
    View viewUser = Utils.findRequiredView(source, R.id.layout_bottom_user, "field 'layoutBottomUser' and method 'onTabClick'");
    target.layoutBottomUser = viewUser;
    this.viewUser = viewUser;
    viewUser.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onTabClick(clicked);
        }
      });
    View viewCenter = Utils.findRequiredView(source, R.id.layout_bottom_center, "field 'layoutBottomCenter' and method 'onTabClick'");
    target.layoutBottomCenter = viewCenter;
    this.viewCenter = viewCenter;
    viewCenter.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onTabClick(clicked);
        }
      });
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomTabFrag target = this.target;
    // A second unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutBottomHome = null;
    target.layoutBottomUser = null;
    target.layoutBottomCenter = null;

    // Listeners are detached so the views no longer hold references back to the fragment through
    // the click callbacks.
    viewHome.setOnClickListener(null);
    this.viewHome = null;
    viewUser.setOnClickListener(null);
    this.viewUser = null;
    viewCenter.setOnClickListener(null);
    this.viewCenter = null;
  }
}
