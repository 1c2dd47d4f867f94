/*
 * Shows the home product list as a two-column staggered grid with pull to refresh, asking the
 * presenter for another page when the list scrolls up and passing item taps to it. Each item whose
 * shop has an address puts its location label into a map when attached and takes it out when
 * detached. When scrolling stops, or 500 ms after the first page arrives, a location request
 * starts if that map has entries. Each location success writes a distance into every label in the
 * map. The location listener is registered only between onResume and onPause.
 */
package com.ralnodor.module.shoot.presenter.prod.home;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.licola.llogger.LLogger;
import com.ralnodor.base.commonality.adapter.BaseViewHolder;
import com.ralnodor.base.commonality.component.SwipeRefreshDataPresenter;
import com.ralnodor.base.commonality.utils.CheckUtils;
import com.ralnodor.base.commonality.view.RecyclerViewScrollUpListener;
import com.ralnodor.base.commonality.view.RecyclerViewUtils;
import com.ralnodor.base.commonality.view.SwipeRefreshUtils;
import com.ralnodor.base.commonality.view.TimeDebouncingOnClickListener;
import com.ralnodor.base.commonality.view.decoration.GridAvgDividerItemDecoration;
import com.ralnodor.base.commonality.view.widget.DetachRecyclerView;
import com.ralnodor.base.image.ImageLoadBuilder;
import com.ralnodor.base.location.LocationEnvManager;
import com.ralnodor.base.location.LocationModel;
import com.ralnodor.base.location.LocationUtils;
import com.ralnodor.base.location.OnLocationListener;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.R2;
import com.ralnodor.module.shoot.base.frag.BaseShimmeringFragmentWithListContract;
import com.ralnodor.module.shoot.component.adapter.BaseRecyclerTypeAdapter;
import com.ralnodor.module.shoot.component.view.LocationStateView;
import com.ralnodor.module.shoot.data.bean.ProdVideoItemBean;
import com.ralnodor.module.shoot.data.model.VideoProdModel;
import com.ralnodor.module.shoot.data.runtime.EnvManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProdHomeViewFrag extends
    BaseShimmeringFragmentWithListContract<ProdHomeContract.Presenter, VideoProdModel>
    implements ProdHomeContract.View, OnLocationListener {

  private static final int HEAD_OFFSET_SIZE = 0;

  /**
   * Column count for the vertical staggered grid.
   */
  private static final int GRID_COUNT = 2;

  @BindView(R2.id.recycler_container) DetachRecyclerView recyclerContainer;

  @BindView(R2.id.swipe_refresh) SwipeRefreshLayout swipeRefresh;

  private RecyclerAdapter adapter;

  /**
   * Location label of each attached item whose shop has an address, keyed by its model; the
   * adapter's attach and detach callbacks fill and drain it, and the location check and
   * onLocationSuccess read it.
   */
  private Map<VideoProdModel, LocationStateView> locationStateViewMap = new HashMap<>();

  private LocationEnvManager envLocationManger;

  @Override protected int getLayoutId() {
    return R.layout.shoot_frag_prod_home;
  }

  /**
   * Hands the four shimmer containers of the layout to the base fragment.
   */
  @Override protected List<ShimmerFrameLayout> findShimmerViews(View view) {
    return Arrays.asList(
        (ShimmerFrameLayout) view.findViewById(R.id.shoot_container_shimmer_1),
        (ShimmerFrameLayout) view.findViewById(R.id.shoot_container_shimmer_2),
        (ShimmerFrameLayout) view.findViewById(R.id.shoot_container_shimmer_3),
        (ShimmerFrameLayout) view.findViewById(R.id.shoot_container_shimmer_4));
  }

  /**
   * Builds a new presenter bound to this view on each call; that constructor also adds an observer
   * to the pager lifecycle.
   */
  @NonNull @Override public ProdHomeContract.Presenter getPresenter() {
    return new ProdHomePresenter(this, EnvManager.getEnvManager());
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Fetched here because onResume, onPause and the location check use it later.
    envLocationManger = EnvManager.getEnvManager().getEnvLocationManger();
  }

  @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // The base call must leave the bound fields set, since the lines below use recyclerContainer
    // and swipeRefresh.
    View rootView = super.onCreateView(inflater, container, savedInstanceState);

    adapter = new RecyclerAdapter(mContext);
    recyclerContainer.setAdapter(adapter);
    StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(GRID_COUNT,
        StaggeredGridLayoutManager.VERTICAL);

    recyclerContainer.setLayoutManager(layoutManager);
    recyclerContainer.addItemDecoration(new GridAvgDividerItemDecoration(
        layoutManager,
        getResources().getDimensionPixelSize(R.dimen.x10dp),
        HEAD_OFFSET_SIZE));

    SwipeRefreshDataPresenter.bind(swipeRefresh, presenter);
    //加载更多
    RecyclerViewUtils.addOnScrollListener(recyclerContainer,
        new RecyclerViewScrollUpListener.OnScrollUpListener() {
      @Override public void onRecyclerScrollUp() {
        presenter.toAppendData();
      }
    });

    // The location check runs only once scrolling stops; posting defers it to a later main thread
    // pass instead of running it inside the scroll callback.
    recyclerContainer.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          recyclerView.post(locationShowRunnable);
        }
      }
    });

    return rootView;
  }

  /**
   * 防止抖动 500ms
   */
  private static final long SHOW_GAP_TIME = 500L;

  /**
   * One shared instance, posted both when scrolling goes idle and with a delay after the first
   * page.
   */
  private Runnable locationShowRunnable = new Runnable() {
    @Override public void run() {
      showRecyclerItemLocation();
    }
  };

  /**
   * 列表静止且存在需显示位置的View时发起定位，结果在onLocationSuccess中刷新
   */
  private void showRecyclerItemLocation() {
    // Returns early when the list view is gone by the time a post runs.
    if (recyclerContainer == null) {
      return;
    }
    int scrollState = recyclerContainer.getScrollState();
    // Checked again because a delayed post can run after the user has started scrolling.
    if (scrollState != RecyclerView.SCROLL_STATE_IDLE) {
      return;
    }
    // With no attached item holding an address there is nothing to label, so no location is
    // requested.
    if (CheckUtils.isEmpty(locationStateViewMap)) {
      return;
    }
    envLocationManger.startLocation();
  }

  @Override public void backToTop() {
    super.backToTop();
    RecyclerViewUtils.quickToTop(recyclerContainer);
  }

  @Override public void onResume() {
    super.onResume();
    // Paired with onPause, so this fragment listens for locations only while resumed.
    envLocationManger.registerLocationListener(this);
  }

  @Override public void onPause() {
    super.onPause();
    envLocationManger.unresigerLocationListener(this);
  }

  @Override public void onInitData(List<VideoProdModel> result) {
    super.onInitData(result);
    // The 500 ms delay runs the location check after the new items have been handed to the adapter
    // and had time to attach and fill the map.
    recyclerContainer.postDelayed(locationShowRunnable, SHOW_GAP_TIME);
    adapter.initData(result);
  }

  @Override public void onAppendData(List<VideoProdModel> result) {
    adapter.appendData(result);
  }

  @Override public void onDataEnd(boolean toLoadFinish) {
    adapter.notifyFooter(toLoadFinish);
  }

  @Override public void onErrorInit(boolean isError, String errorInfo) {
    super.onErrorInit(isError, errorInfo);
    adapter.initException(errorInfo);
  }

  @Override public void onErrorAppend(String errorInfo) {
    // Append errors only show a toast; the items already shown stay as they are.
    showToast(errorInfo);
  }

  @Override public void onLoading(boolean loading) {
    SwipeRefreshUtils.delayedLoading(swipeRefresh, loading);
  }

  /**
   * Recomputes the distance for every map entry from the new position, so three attached items
   * with addresses get three label updates; getShop is not null-checked because entries are added
   * only when the shop exists and has an address.
   */
  @Override public void onLocationSuccess(LocationModel locationModel) {
    Map<VideoProdModel, LocationStateView> tempMap = locationStateViewMap;
    if(CheckUtils.isEmpty(tempMap)) {
      return;
    }
    for (VideoProdModel prodModel : tempMap.keySet()) {
      LocationStateView locationStateView = tempMap.get(prodModel);
      ProdVideoItemBean.ShopBean shop = prodModel.getShop();
      String distance = LocationUtils.formatDistance(locationModel, shop.getLatitude(),
          shop.getLongitude());
      locationStateView.updateShow(distance);
    }
  }

  @Override public void onLocationFail(Throwable e) {
    // Failures are only logged; labels keep whatever text they already show.
    LLogger.d(e);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
  }

  private void addItemStateView(VideoProdModel prodVideoItemBean, LocationStateView stateView) {
    // An equal model already in the map has its label replaced.
    locationStateViewMap.put(prodVideoItemBean, stateView);
  }

  private void removeStateView(VideoProdModel prodVideoItemBean) {
    locationStateViewMap.remove(prodVideoItemBean);
  }

  /**
   * Single item type adapter: items sit in typeMaintainer under NormalViewHolder.ID, and holder
   * attach and detach keep the label map in step with the items on screen.
   */
  private final class RecyclerAdapter extends BaseRecyclerTypeAdapter {

    public RecyclerAdapter(Context context) {
      super(context);
    }

    public void initData(List<VideoProdModel> data) {
      // Cleared before replacing, so a refresh drops all earlier pages.
      typeMaintainer.clear();
      typeMaintainer.replace(NormalViewHolder.ID, data);
    }

    public void appendData(List<VideoProdModel> data) {
      typeMaintainer.append(NormalViewHolder.ID, data);
    }

    @Override public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
      // Attaching an item may add its label to the map; detaching, below, always removes it.
      super.onViewAttachedToWindow(holder);
      if (holder instanceof NormalViewHolder) {
        ((NormalViewHolder) holder).onPutStateView();
      }
    }

    @Override public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
      super.onViewDetachedFromWindow(holder);
      if (holder instanceof NormalViewHolder) {
        ((NormalViewHolder) holder).onRemoveStateView();
      }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      BaseViewHolder baseViewHolder;
      // Only NormalViewHolder.ID is built here; any other view type comes from the base adapter.
      switch (viewType) {
        case NormalViewHolder.ID: {
          baseViewHolder = new NormalViewHolder(inflate(R.layout.shoot_recycler_item_cover_full, parent));
          break;
        }
        default: {
          baseViewHolder = super.onCreateViewHolder(parent, viewType);
          break;
        }
      }
      return baseViewHolder;
    }

    /**
     * Binds one VideoProdModel into the full cover card and owns the LocationStateView that wraps
     * tvItemOver.
     */
    private class NormalViewHolder extends BaseViewHolder<VideoProdModel> {

      /**
       * Used both as the view type and as the typeMaintainer key for these items.
       */
      private static final int ID = 2131624136;

      ImageView ivItemCover;

      TextView tvItemOver;
      ImageView ivItemOver;

      TextView tvItemName;
      TextView tvItemTag;
      LinearLayout layoutItemNameGroup;

      ImageView ivItemUserAvatar;
      TextView tvItemUserName;

      TextView tvItemLikeNumber;
      LinearLayout layoutItemUserGroup;

      LocationStateView locationStateView;

      public NormalViewHolder(View itemView) {
        super(itemView);
      }

      /**
       * Colors and the cover background are set once when the views are found, not on every bind.
       */
      @Override protected void onFindView(View itemView) {
        ivItemCover = (ImageView) itemView.findViewById(R.id.iv_item_cover);
        ivItemOver = (ImageView) itemView.findViewById(R.id.iv_item_over);
        tvItemOver = (TextView) itemView.findViewById(R.id.tv_item_over);
        tvItemName = (TextView) itemView.findViewById(R.id.tv_item_name);
        tvItemTag = (TextView) itemView.findViewById(R.id.tv_item_tag);
        layoutItemNameGroup = (LinearLayout) itemView.findViewById(R.id.layout_item_name_group);
        ivItemUserAvatar = (ImageView) itemView.findViewById(R.id.iv_item_user_avatar);
        tvItemUserName = (TextView) itemView.findViewById(R.id.tv_item_user_name);
        tvItemLikeNumber = (TextView) itemView.findViewById(R.id.tv_item_like_number);
        layoutItemUserGroup = (LinearLayout) itemView.findViewById(R.id.layout_item_user_group);
        // Distance updates reach tvItemOver only through this wrapper.
        locationStateView = new LocationStateView(tvItemOver);
        ivItemCover.setBackgroundResource(R.color.black);

        tvItemName.setTextColor(ContextCompat.getColor(ProdHomeViewFrag.this.mContext, R.color.white));
        tvItemUserName.setTextColor(ContextCompat.getColor(ProdHomeViewFrag.this.mContext, R.color.white_A80));
        tvItemLikeNumber.setTextColor(ContextCompat.getColor(ProdHomeViewFrag.this.mContext, R.color.white_A87));
      }

      @Override protected void onBindView(View itemView) {
        // data and typePosition are read when the click happens, not at bind, so a recycled holder
        // reports its current item; the debouncing listener also limits rapid repeated taps.
        itemView.setOnClickListener(new TimeDebouncingOnClickListener() {
          @Override public void doClick(View v) {
            presenter.toProdDetail(data, typePosition);
          }
        });
      }

      @Override public void onBindData(VideoProdModel item, int typePosition, int type) {
        //加载封面
        ImageLoadBuilder.load(ivItemCover, item.getVideoCover())
            .setDrawablePlace(R.color.white)
            .setSrcType(3)
            .build();
        //设置名字
        ProdVideoItemBean.ShopBean shop = item.getShop();
        ProdVideoItemBean.TemplateBean template = item.getTemplate();
        // Shop name takes priority, shown with an "@" prefix; otherwise the template name is used.
        // With neither, the name is cleared.
        if (shop != null && !CheckUtils.isEmpty(shop.getName())) {
          tvItemName.setText("@" + shop.getName());
        } else if (template != null && !CheckUtils.isEmpty(template.getTemplateName())) {
          tvItemName.setText(template.getTemplateName());
        } else {
          tvItemName.setText("");
        }
        //设置用户信息
        ProdVideoItemBean.UserBean user = item.getUser();
        // With no user, the avatar and nickname are cleared.
        if (user != null) {
          ImageLoadBuilder.load(ivItemUserAvatar, user.getAvatar())
              .setSrcType(4)
              .build();
          tvItemUserName.setText(user.getNickname());
        } else {
          // Loads a null Uri instead of skipping the call, so this item's avatar view is rebound
          // as well.
          ImageLoadBuilder.load(ivItemUserAvatar, (Uri) null)
              .setSrcType(4)
              .build();
          tvItemUserName.setText("");
        }
        //设置点赞数量
        tvItemLikeNumber.setText(String.valueOf(item.getGoodNumber()));
      }

      /**
       * Runs on attach: only an item whose shop has a non-empty address joins the map; otherwise
       * the label is cleared so a recycled view shows no earlier distance.
       */
      private void onPutStateView() {
        ProdVideoItemBean.ShopBean shop = data.getShop();
        if (shop != null && !CheckUtils.isEmpty(shop.getAddress())) {
          addItemStateView(data, locationStateView);
        } else {
          //清除显示
          locationStateView.clear();
        }
      }

      /**
       * Runs on detach: clears the label and drops the entry, so later distance updates skip views
       * that have left the screen.
       */
      private void onRemoveStateView() {
        locationStateView.clear();
        removeStateView(data);
      }
    }
  }
}
