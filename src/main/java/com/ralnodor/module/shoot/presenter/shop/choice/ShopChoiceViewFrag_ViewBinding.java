/*
 * Binds the views of a ShopChoiceViewFrag layout into the fragment's fields, routes three clicks
 * to its handler methods, and undoes all of it in unbind. The constructor looks up each required
 * view in the source view and casts it where a specific type is needed. It keeps the three
 * clickable views in this object so unbind can detach their listeners. It also reads one string
 * resource into the fragment. The constructor must run on the UI thread before the fragment uses
 * those fields, and unbind may be called only once.
 */
package com.ralnodor.module.shoot.presenter.shop.choice;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnodor.base.commonality.view.widget.DetachRecyclerView;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.component.view.MyRatingBar;

public class ShopChoiceViewFrag_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so it also serves as the flag that the bindings were already cleared.
   */
  private ShopChoiceViewFrag target;

  /**
   * The clickable views are held here, not read back from the target, so unbind can still reach
   * them after the target's fields are nulled.
   */
  private View actionSearchView;
  private View shopItemGroupView;
  private View shopGroupView;

  @UiThread
  public ShopChoiceViewFrag_ViewBinding(final ShopChoiceViewFrag target, View source) {
    this.target = target;

    View view;
    // When the id is missing from the layout, findRequiredView fails with an error that quotes
    // this field-and-method description instead of returning null.
    view = Utils.findRequiredView(source, R.id.tv_action_search, "field 'tvActionSearch' and method 'onActionSearchClick'");
    target.tvActionSearch = Utils.castView(view, R.id.tv_action_search, "field 'tvActionSearch'", TextView.class);
    actionSearchView = view;
    // The debouncing listener ignores further clicks until the main thread has run once after a
    // click, so a fast double tap calls onActionSearchClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onActionSearchClick(clicked);
      }
    });
    target.recyclerContainer = Utils.findRequiredViewAsType(source, R.id.recycler_container, "field 'recyclerContainer'", DetachRecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.ivItemClear = Utils.findRequiredViewAsType(source, R.id.iv_item_clear, "field 'ivItemClear'", ImageView.class);
    target.tvItemName = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'tvItemName'", TextView.class);
    target.tvItemAddress = Utils.findRequiredViewAsType(source, R.id.tv_item_address, "field 'tvItemAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_shop_item_group, "field 'layoutShopItemGroup' and method 'onShopItemGroupClick'");
    // This field takes the plain View with no cast, unlike layoutShopGroup below, which must be a
    // FrameLayout.
    target.layoutShopItemGroup = view;
    shopItemGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onShopItemGroupClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_shop_group, "field 'layoutShopGroup' and method 'onShopGroupClick'");
    target.layoutShopGroup = Utils.castView(view, R.id.layout_shop_group, "field 'layoutShopGroup'", FrameLayout.class);
    shopGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onShopGroupClick(clicked);
      }
    });
    target.myRatingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'myRatingBar'", MyRatingBar.class);
    target.tvRating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'tvRating'", TextView.class);
    target.tvRatingNone = Utils.findRequiredViewAsType(source, R.id.tv_rating_none, "field 'tvRatingNone'", TextView.class);

    // The hint is resolved once at bind time from the source view's context, so it follows the
    // configuration active at that moment.
    Context context = source.getContext();
    target.shopEmptyListHint = context.getResources().getString(R.string.shoot_shop_empty_list_hint);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopChoiceViewFrag target = this.target;
    // A second unbind call throws here because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the other steps leaves this binding marked as unbound even if a later
    // step throws.
    this.target = null;

    target.tvActionSearch = null;
    target.recyclerContainer = null;
    target.swipeRefresh = null;
    target.ivItemClear = null;
    target.tvItemName = null;
    target.tvItemAddress = null;
    target.layoutShopItemGroup = null;
    target.layoutShopGroup = null;
    target.myRatingBar = null;
    target.tvRating = null;
    target.tvRatingNone = null;

    // The anonymous listeners hold the fragment, so they are removed as well; otherwise the views
    // would keep the fragment reachable.
    actionSearchView.setOnClickListener(null);
    actionSearchView = null;
    shopItemGroupView.setOnClickListener(null);
    shopItemGroupView = null;
    shopGroupView.setOnClickListener(null);
    shopGroupView = null;
  }
}
