/*
 * Connects ShopSearchViewAty's fields to its layout, sends clicks on the clear icon to
 * onInputClearClick, and reads the empty-list hint from resources. Each lookup throws if the view
 * is missing or has the wrong type. unbind clears every field and removes the click listener, and
 * calling it a second time throws.
 */
package com.ralnodor.module.shoot.presenter.shop.search;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnodor.base.commonality.view.widget.DetachRecyclerView;
import com.ralnodor.module.shoot.R;

public class ShopSearchViewAty_ViewBinding implements Unbinder {
  private ShopSearchViewAty target;

  /**
   * Holds the clear icon so that unbind can detach its listener after the activity's field has
   * been nulled.
   */
  private View view7f0b00ae;

  @UiThread
  public ShopSearchViewAty_ViewBinding(ShopSearchViewAty target) {
    // Looks views up from the window's decor view, so the activity's layout must already be
    // attached.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopSearchViewAty_ViewBinding(final ShopSearchViewAty target, View source) {
    this.target = target;

    View view;
    target.layoutToolbarLeft = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_left, "field 'layoutToolbarLeft'", FrameLayout.class);
    target.layoutToolbarCenter = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_center, "field 'layoutToolbarCenter'", LinearLayout.class);
    target.layoutToolbarRight = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_right, "field 'layoutToolbarRight'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layoutToolbarGroup = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_group, "field 'layoutToolbarGroup'", FrameLayout.class);
    target.layoutToolbarRoot = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_root, "field 'layoutToolbarRoot'", LinearLayout.class);
    target.etInputContent = Utils.findRequiredViewAsType(source, R.id.et_input_content, "field 'etInputContent'", EditText.class);
    // One lookup serves both the field and the click handler, so the description names both for
    // any error message.
    view = Utils.findRequiredView(source, R.id.iv_input_clear, "field 'ivInputClear' and method 'onInputClearClick'");
    target.ivInputClear = Utils.castView(view, R.id.iv_input_clear, "field 'ivInputClear'", ImageView.class);
    view7f0b00ae = view;
    // Clicks are debounced, so rapid repeat taps are dropped before they reach the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInputClearClick(v);
      }
    });
    target.layoutSearchGroup = Utils.findRequiredViewAsType(source, R.id.layout_search_group, "field 'layoutSearchGroup'", FrameLayout.class);
    target.tvHistoryTitle = Utils.findRequiredViewAsType(source, R.id.tv_history_title, "field 'tvHistoryTitle'", TextView.class);
    target.recyclerContainer = Utils.findRequiredViewAsType(source, R.id.recycler_container, "field 'recyclerContainer'", DetachRecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    Context context = source.getContext();
    // The string is resolved once at bind time through the source view's context and stored in the
    // field.
    target.emptyHint = context.getResources().getString(R.string.shoot_shop_search_empty_list_hint);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading into a local and then nulling the field makes a repeated unbind throw instead of
    // running twice.
    ShopSearchViewAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutToolbarLeft = null;
    target.layoutToolbarCenter = null;
    target.layoutToolbarRight = null;
    target.toolbar = null;
    target.layoutToolbarGroup = null;
    target.layoutToolbarRoot = null;
    target.etInputContent = null;
    target.ivInputClear = null;
    target.layoutSearchGroup = null;
    target.tvHistoryTitle = null;
    target.recyclerContainer = null;
    target.swipeRefresh = null;

    // The listener holds the final target, so removing it stops the icon from keeping the activity
    // reachable.
    view7f0b00ae.setOnClickListener(null);
    view7f0b00ae = null;
  }
}
