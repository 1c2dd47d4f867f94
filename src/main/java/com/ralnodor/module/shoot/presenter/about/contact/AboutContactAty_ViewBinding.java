/*
 * Binds the contact screen's views to their fields, wires its two clickable images to the screen's
 * handlers, and undoes both on unbind. The one-argument constructor searches the activity's decor
 * view, so it must run after the content view is set. Each lookup throws if a required view is
 * missing or has the wrong type. The two clickable views are kept in fields so unbind can detach
 * their listeners, and unbind may run only once.
 */
package com.ralnodor.module.shoot.presenter.about.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnodor.module.shoot.R;

public class AboutContactAty_ViewBinding implements Unbinder {
  private AboutContactAty target;

  /**
   * Holds the card view only so unbind can clear its click listener.
   */
  private View view2131427505;

  /**
   * Holds the bottom action view only so unbind can clear its click listener.
   */
  private View view2131427489;

  @UiThread
  public AboutContactAty_ViewBinding(AboutContactAty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutContactAty_ViewBinding(final AboutContactAty target, View source) {
    this.target = target;

    View view;
    target.layoutToolbarLeft = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_left, "field 'layoutToolbarLeft'", FrameLayout.class);
    target.layoutToolbarCenter = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_center, "field 'layoutToolbarCenter'", LinearLayout.class);
    target.layoutToolbarRight = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_right, "field 'layoutToolbarRight'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layoutToolbarGroup = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_group, "field 'layoutToolbarGroup'", FrameLayout.class);
    target.layoutToolbarRoot = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_root, "field 'layoutToolbarRoot'", LinearLayout.class);
    // The view is looked up once and used for both the typed field and the listener; the
    // description string appears in the error message if the lookup fails.
    view = Utils.findRequiredView(source, R.id.iv_item_card, "field 'ivItemCard' and method 'onCardClick'");
    target.ivItemCard = Utils.castView(view, R.id.iv_item_card, "field 'ivItemCard'", ImageView.class);
    view2131427505 = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before it re-enables itself on
    // the main thread, so a fast double tap reaches onCardClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCardClick(clickedView);
      }
    });
    // Same pattern as the card: one lookup feeds the typed field, the held reference and the
    // debounced listener.
    view = Utils.findRequiredView(source, R.id.iv_bottom_action, "field 'ivBottomAction' and method 'onBottomClick'");
    target.ivBottomAction = Utils.castView(view, R.id.iv_bottom_action, "field 'ivBottomAction'", ImageView.class);
    view2131427489 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBottomClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutContactAty target = this.target;
    // The target is cleared before anything else, so a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutToolbarLeft = null;
    target.layoutToolbarCenter = null;
    target.layoutToolbarRight = null;
    target.toolbar = null;
    target.layoutToolbarGroup = null;
    target.layoutToolbarRoot = null;
    target.ivItemCard = null;
    target.ivBottomAction = null;

    // The anonymous listeners capture the activity, so removing them stops the views from holding
    // references back to it.
    view2131427505.setOnClickListener(null);
    view2131427505 = null;
    view2131427489.setOnClickListener(null);
    view2131427489 = null;
  }
}
