/*
 * Shows a shop's detail screen: a toolbar over a pull-to-refresh, two-column staggered grid that
 * starts with a full-width shop head, then a title row and the shop's video covers. The presenter
 * from getPresenter drives the screen through the contract callbacks, and the nested adapter turns
 * them into typed sections. The head and title are replaced when the detail arrives, and the video
 * section is replaced or extended as pages load. Scrolling up asks the presenter for more pages,
 * and taps on the head's navigation action or on a cover go to the presenter as well. The head's
 * address line adds a straight-line distance from the device's last location and caches it in the
 * TextView's tag.
 */
package com.ralnodor.module.shoot.presenter.shop.info;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.internal.DebouncingOnClickListener;

import com.licola.route.annotation.Route;
import com.ralnodor.base.commonality.adapter.BaseViewHolder;
import com.ralnodor.base.commonality.component.SwipeRefreshDataPresenter;
import com.ralnodor.base.commonality.helper.ToolbarHelper;
import com.ralnodor.base.commonality.view.RecyclerViewHolderUtils;
import com.ralnodor.base.commonality.view.RecyclerViewScrollUpListener;
import com.ralnodor.base.commonality.view.RecyclerViewUtils;
import com.ralnodor.base.commonality.view.SwipeRefreshUtils;
import com.ralnodor.base.commonality.view.TimeDebouncingOnClickListener;
import com.ralnodor.base.commonality.view.decoration.StaggeredGridDividerItemDecoration;
import com.ralnodor.base.commonality.view.widget.DetachRecyclerView;
import com.ralnodor.base.image.ImageLoadBuilder;
import com.ralnodor.base.location.LocationHelper;
import com.ralnodor.base.location.LocationModel;
import com.ralnodor.base.location.LocationUtils;
import com.ralnodor.base.location.SimpleLocationListener;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.base.activity.BaseViewActivityImp;
import com.ralnodor.module.shoot.component.adapter.BaseRecyclerTypeAdapter;
import com.ralnodor.module.shoot.component.adapter.holder.SingleTitleViewHolder;
import com.ralnodor.module.shoot.data.bean.ProdVideoItemBean;
import com.ralnodor.module.shoot.data.bean.ShopDetailBean;
import com.ralnodor.module.shoot.data.model.VideoProdModel;
import com.ralnodor.module.shoot.data.runtime.EnvManager;

import java.util.List;
import java.util.Locale;

@Route(path = "shop/info")
public class ShopInfoViewAty extends BaseViewActivityImp<ShopInfoContract.Presenter> implements
    ShopInfoContract.View {


  private RecyclerAdapter adapter;
  private StaggeredGridLayoutManager layoutManager;

  @BindView(R.id.swipe_refresh)
  SwipeRefreshLayout swipeRefresh;

  @BindView(R.id.recycler_container)
  DetachRecyclerView recyclerContainer;

  @BindView(R.id.toolbar)
  Toolbar toolbar;

  @BindView(R.id.layout_toolbar_center)
  LinearLayout layoutToolbarCenter;

  @BindView(R.id.layout_toolbar_left)
  FrameLayout layoutToolbarLeft;

  @BindView(R.id.layout_toolbar_right)
  FrameLayout layoutToolbarRight;

  @BindView(R.id.layout_toolbar_root)
  LinearLayout layoutToolbarRoot;

  @BindView(R.id.layout_toolbar_group)
  FrameLayout layoutToolbarGroup;

  @NonNull
  @Override
  public ShopInfoContract.Presenter getPresenter() {
    // Each call builds a new presenter, with this activity as its view and the EnvManager returned
    // by getEnvManager.
    return new ShopInfoPresenter(this, EnvManager.getEnvManager());
  }

  @Override
  protected int getLayoutId() {
    return R.layout.shoot_include_toolbar_swipe_recycler;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().setBackgroundDrawableResource(R.color.blue_deep);
    layoutManager = new StaggeredGridLayoutManager(GRID_COUNT, StaggeredGridLayoutManager.VERTICAL);

    // gridWidth is used both as the column spacing and as the start, top and end padding of the
    // list.
    int gridWidth = getResources().getDimensionPixelSize(R.dimen.x10dp);
    // gridHeight is the negated dimension; for example, if x2dp resolves to 3 px, the decoration
    // receives -3.
    int gridHeight = -getResources().getDimensionPixelSize(R.dimen.x2dp);
    int listStartPadding = gridWidth;
    int listTopPadding = gridWidth;
    int listEndPadding = gridWidth;

    StaggeredGridDividerItemDecoration decoration = new StaggeredGridDividerItemDecoration(
        layoutManager, gridWidth, gridHeight, listStartPadding, listTopPadding, listEndPadding,
        GRID_COUNT);
    recyclerContainer.addItemDecoration(decoration);
    recyclerContainer.setLayoutManager(layoutManager);

    adapter = new RecyclerAdapter(mContext);
    recyclerContainer.setAdapter(adapter);
    SwipeRefreshDataPresenter.bind(swipeRefresh, presenter);
    RecyclerViewUtils.addOnScrollListener(recyclerContainer,
        new RecyclerViewScrollUpListener.OnScrollUpListener() {
      @Override
      public void onRecyclerScrollUp() {
        // The result is ignored; before the presenter has a page control this returns false and
        // nothing loads.
        presenter.toAppendData();
      }
    });
  }

  @Override
  public ViewGroup getToolbarCenter() {
    ViewGroup parent = (ViewGroup) findViewById(R.id.layout_toolbar_center);
    ToolbarHelper.addContentText(parent, R.string.shoot_title_shop_detail, R.color.white,
        R.dimen.x18dp);
    return parent;
  }

  @Override
  public ViewGroup getToolbarLeft() {
    ViewGroup parent = (ViewGroup) findViewById(R.id.layout_toolbar_left);
    ToolbarHelper.addContentSquareImageView(parent, R.drawable.play_top_icon_back);
    return parent;
  }

  /**
   * This is called from the detail request callback, independently of page loading, so it can come
   * before or after onInitData.
   */
  @Override
  public void onInitHead(ShopDetailBean data) {
    adapter.initHeadData(data);
  }

  @Override
  public void onInitData(List<VideoProdModel> data) {
    adapter.initData(data);
  }

  @Override
  public void onAppendData(List<VideoProdModel> data) {
    adapter.appendData(data);
  }

  @Override
  public void onDataEnd(boolean end) {
    adapter.notifyFooter(end);
  }

  @Override
  public void onErrorInit(boolean itemEmpty, String prompt) {
    // Errors on the first load become a row inside the list, while errors on later pages only show
    // a toast and leave loaded items in place.
    adapter.appendException(prompt);
  }

  @Override
  public void onErrorAppend(String prompt) {
    showToast(prompt);
  }

  @Override
  public void onLoading(boolean loading) {
    SwipeRefreshUtils.delayedLoading(swipeRefresh, loading);
  }

  private void bindDistance(ShopDetailBean detailBean, TextView tvShow) {
    double srcLat = detailBean.getLatitude();
    double srcLng = detailBean.getLongitude();
    // The tag caches the last formatted distance, so rebinding the same TextView reuses it instead
    // of locating again.
    Object tag = tvShow.getTag();
    final String address = detailBean.getAddress();

    // Three cases: no tag shows just the address and goes on to locate; a String tag shows the
    // address plus the cached distance and stops; any other tag leaves the text unchanged and goes
    // on to locate.
    if (tag == null) {
      tvShow.setText(address);
    } else {
      if (tag instanceof String) {
        String s = (String) tag;
        tvShow.setText(String.format(Locale.CHINA, "%s | 距您直线 %s", address, s));
        return;
      }
    }

    // A latitude or longitude of exactly 0 is taken as no coordinates, so only the address is
    // shown.
    if (srcLat == 0 || srcLng == 0) {
      return;
    }

    LocationHelper.locationSimple(this, new SimpleLocationListener() {
      @Override
      public void onLastLocation(LocationModel last) {
        // If formatDistance returns d, the text becomes the address, then " | 距您直线 ", then d; d is
        // also saved as the tag for the next bind.
        String distance = LocationUtils.formatDistance(last, srcLat, srcLng);
        tvShow.setText(String.format(Locale.CHINA, "%s | 距您直线 %s", address, distance));
        tvShow.setTag(distance);
      }

      @Override
      public void onFailLocation(Throwable exception) {
        // just show default address info
        // not care when location fail
      }
    });
  }

  /**
   * The same column count feeds both the layout manager and the divider decoration, so the two
   * stay in step.
   */
  private static final int GRID_COUNT = 2;

  @SuppressWarnings("WeakerAccess")
  private final class RecyclerAdapter extends BaseRecyclerTypeAdapter {

    private int coverRoundRadius;

    public RecyclerAdapter(Context context) {
      super(context);
      Resources resources = context.getResources();
      coverRoundRadius = resources.getDimensionPixelOffset(R.dimen.x4dp);
      // The section ids are registered in the order head, title, video, which keeps the head above
      // the list whichever data arrives first.
      typeMaintainer.fix(HeadViewHolder.ID, TitleViewHolder.ID, NormalViewHolder.ID);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      switch (viewType) {
        case HeadViewHolder.ID:
          return new HeadViewHolder(inflate(R.layout.shoot_recycler_item_shop_head, parent));
        case NormalViewHolder.ID:
          return new NormalViewHolder(
              inflate(R.layout.shoot_recycler_item_cover_single_2, parent));
        case TitleViewHolder.ID:
          return new TitleViewHolder(
              inflate(R.layout.shoot_recycler_item_title_single, parent));
        default:
          {
            return super.onCreateViewHolder(parent, viewType);
          }
      }
    }

    public void initHeadData(ShopDetailBean data) {
      // The title row's text is set here together with the head, not with the video list.
      typeMaintainer.replace(HeadViewHolder.ID, data);
      typeMaintainer.replace(TitleViewHolder.ID, "店铺热门视频");
      // A full refresh rebinds every row, including the head, and bindDistance's tag cache then
      // avoids a second location lookup.
      notifyDataSetChanged();
    }

    public void initData(List<VideoProdModel> data) {
      typeMaintainer.replace(NormalViewHolder.ID, data);
      notifyDataSetChanged();
    }

    public void appendData(List<VideoProdModel> data) {
      // Only the video section grows, so a video's typePosition counts from the first video, not
      // from the top of the list.
      typeMaintainer.append(NormalViewHolder.ID, data);
      notifyDataSetChanged();
    }

    private final class HeadViewHolder extends BaseViewHolder<ShopDetailBean> {

      /**
       * The layout resource id doubles as the view type, which keeps the three ids distinct
       * because each holder uses its own layout.
       */
      static final int ID = R.layout.shoot_recycler_item_shop_head;
      TextView tvItemTitle;
      TextView tvItemTitleSub;
      TextView tvItemAttachment;
      TextView tvItemAddressInfo;
      TextView tvItemNavigationAction;

      public HeadViewHolder(View itemView) {
        super(itemView);
      }

      @Override
      protected void onFindView(View itemView) {
        tvItemTitle = itemView.findViewById(R.id.tv_item_title);
        tvItemTitleSub = itemView.findViewById(R.id.tv_item_title_sub);
        tvItemAttachment = itemView.findViewById(R.id.tv_item_attachment);

        tvItemAddressInfo = itemView.findViewById(R.id.tv_item_address_info);
        tvItemNavigationAction = itemView.findViewById(R.id.tv_item_navigation_action);
      }

      @Override
      protected void onBindView(View itemView) {
        // Full span makes the head stretch across both grid columns.
        RecyclerViewHolderUtils.setFullSpan(itemView);
        tvItemNavigationAction.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            // Navigation uses the shop the presenter stored, not the data bound to this holder.
            presenter.toNavigation();
          }
        });
      }

      @Override
      public void onBindData(ShopDetailBean data, int typePosition, int type) {
        tvItemTitle.setText(data.getName());
        tvItemTitleSub.setText(data.getLocation());
        // For example, a sign count of 12 shows as "12人已打卡".
        tvItemAttachment.setText(data.getSign_number() + "人已打卡");
        bindDistance(data, tvItemAddressInfo);
      }
    }

    private final class NormalViewHolder extends BaseViewHolder<VideoProdModel> {

      static final int ID = R.layout.shoot_recycler_item_cover_single_2;

      ImageView ivItemCover;
      TextView tvItemOver;
      ImageView ivItemUserAvatar;
      TextView tvItemUserName;
      TextView tvItemLikeNumber;
      LinearLayout layoutItemUserGroup;

      public NormalViewHolder(View itemView) {
        super(itemView);
      }

      @Override
      protected void onFindView(View itemView) {
        ivItemCover = itemView.findViewById(R.id.iv_item_cover);
        tvItemOver = itemView.findViewById(R.id.tv_item_over);
        ivItemUserAvatar = itemView.findViewById(R.id.iv_item_user_avatar);
        tvItemUserName = itemView.findViewById(R.id.tv_item_user_name);
        tvItemLikeNumber = itemView.findViewById(R.id.tv_item_like_number);
        layoutItemUserGroup = itemView.findViewById(R.id.layout_item_user_group);
      }

      @Override
      protected void onBindView(View itemView) {
        // The grey background sits behind the cover image, whose placeholder while loading is
        // white.
        ivItemCover.setBackgroundResource(R.color.gray_A87);
        tvItemUserName.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        tvItemLikeNumber.setTextColor(ContextCompat.getColor(mContext, R.color.white_A80));
        itemView.setOnClickListener(new TimeDebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            // data and typePosition are read when the tap happens, so the click always goes to the
            // item currently bound to this holder.
            presenter.toVideoItem(data, typePosition);
          }
        });
      }

      @Override
      public void onBindData(VideoProdModel data, int typePosition, int type) {
        ImageLoadBuilder.load(ivItemCover, data.getVideoCover())
            .setDrawablePlace(R.color.white)
            .setSrcType(3)
            .build();

        // The user is dereferenced without a check, so each model must carry a user.
        ProdVideoItemBean.UserBean user = data.getUser();

        ImageLoadBuilder.load(ivItemUserAvatar, user.getAvatar())
            .setSrcType(4)
            .build();

        tvItemUserName.setText(user.getNickname());
        tvItemLikeNumber.setText(String.valueOf(data.getGoodNumber()));
      }
    }

    private final class TitleViewHolder extends SingleTitleViewHolder {

      public static final int ID = R.layout.shoot_recycler_item_title_single;

      public TitleViewHolder(View itemView) {
        super(itemView);
      }

      @Override
      protected void onBindView(View itemView) {
        super.onBindView(itemView);
        // Runs the base title setup first, then sets the text to white so it stands out on the
        // blue_deep window background set in onCreate.
        tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.white));
      }
    }
  }
}
