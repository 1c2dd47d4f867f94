/*
 * Connects FoodEvaluationViewAty's annotated fields to the views of its layout and routes the
 * publish text's clicks to onToolbarRightClick. Binding runs once in the constructor, which finds
 * each required id under the root view, casts it to the field's type and assigns it. unbind
 * reverses this: it nulls every field and detaches the click listener, and it can run only once
 * per binding.
 */
package com.ralnodor.chileme.presenter.evaluation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnodor.chileme.R;

public class FoodEvaluationViewAty_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value marks the bindings as already
   * released.
   */
  private FoodEvaluationViewAty target;

  /**
   * Holds the publish text view so unbind can remove the click listener it installed.
   */
  private View view2131231022;

  @UiThread
  public FoodEvaluationViewAty_ViewBinding(FoodEvaluationViewAty target) {
    // With only the activity given, the window's decor view serves as the root for every id
    // lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FoodEvaluationViewAty_ViewBinding(final FoodEvaluationViewAty target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view is not of the given
    // class, so layout and fields must stay in step.
    target.imgToolbarLeft = Utils.findRequiredViewAsType(source, R.id.img_toolbar_left, "field 'imgToolbarLeft'", ImageView.class);
    target.layoutToolbarLeft = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_left, "field 'layoutToolbarLeft'", LinearLayout.class);
    target.txtToolbarTitle = Utils.findRequiredViewAsType(source, R.id.txt_toolbar_title, "field 'txtToolbarTitle'", TextView.class);
    target.toolbarCenter = Utils.findRequiredViewAsType(source, R.id.toolbar_center, "field 'toolbarCenter'", LinearLayout.class);
    // The publish text is looked up once and used both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.txt_toolbar_right, "field 'txtToolbarRight' and method 'onToolbarRightClick'");
    target.txtToolbarRight = Utils.castView(view, R.id.txt_toolbar_right, "field 'txtToolbarRight'", TextView.class);
    view2131231022 = view;
    // A debouncing listener drops clicks that arrive in quick succession, so a double tap starts
    // publishing only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onToolbarRightClick(clickedView);
      }
    });
    target.imgToolbarRight = Utils.findRequiredViewAsType(source, R.id.img_toolbar_right, "field 'imgToolbarRight'", ImageView.class);
    target.layoutToolbarRight = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_right, "field 'layoutToolbarRight'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layoutToolbarGroup = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_group, "field 'layoutToolbarGroup'", RelativeLayout.class);
    target.layoutToolbarRoot = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_root, "field 'layoutToolbarRoot'", LinearLayout.class);
    target.recyclerContainer = Utils.findRequiredViewAsType(source, R.id.recycler_container, "field 'recyclerContainer'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoodEvaluationViewAty target = this.target;
    // A second unbind fails here instead of silently clearing fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgToolbarLeft = null;
    target.layoutToolbarLeft = null;
    target.txtToolbarTitle = null;
    target.toolbarCenter = null;
    target.txtToolbarRight = null;
    target.imgToolbarRight = null;
    target.layoutToolbarRight = null;
    target.toolbar = null;
    target.layoutToolbarGroup = null;
    target.layoutToolbarRoot = null;
    target.recyclerContainer = null;
    target.swipeRefresh = null;

    // Removing the listener stops the view from keeping a reference to the activity through the
    // anonymous listener.
    view2131231022.setOnClickListener(null);
    view2131231022 = null;
  }
}
