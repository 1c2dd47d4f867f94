/*
 * Shows a pull-to-refresh, two-column staggered grid of templates, optionally topped by a
 * full-width banner header whose cards stack and loop endlessly. The presenter built in
 * getPresenter loads the data, and the view callbacks onInitHead, onInitData and onErrorInit feed
 * it into RecyclerAdapter. Only items that are fully on screen load their animated overlay; the
 * rest show a static cover. A shared runnable recomputes those items when scrolling goes idle, on
 * resume and after data ends, then rebinds them. In header mode, HeadScrollListener reports how
 * far the header has scrolled and snaps it open or shut when scrolling settles. Clicks build a
 * route request with a shared-element transition and pass it to the presenter (banner) or to an
 * outside listener (template).
 */
package com.ralnodor.module.shoot.presenter.template.tab.home;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.licola.llogger.LLogger;
import com.licola.route.api.RouteRequest;
import com.licola.route.api.source.ActivitySource;
import com.ralnodor.base.commonality.adapter.BaseViewHolder;
import com.ralnodor.base.commonality.component.PositionRange;
import com.ralnodor.base.commonality.component.SwipeRefreshDataPresenter;
import com.ralnodor.base.commonality.utils.CheckUtils;
import com.ralnodor.base.commonality.view.RecyclerViewHolderUtils;
import com.ralnodor.base.commonality.view.RecyclerViewLayoutUtils;
import com.ralnodor.base.commonality.view.RecyclerViewUtils;
import com.ralnodor.base.commonality.view.SwipeRefreshUtils;
import com.ralnodor.base.commonality.view.TimeDebouncingOnClickListener;
import com.ralnodor.base.commonality.view.ViewGroupHelper;
import com.ralnodor.base.commonality.view.animator.OverDefaultItemAnimator;
import com.ralnodor.base.commonality.view.decoration.GridDividerItemTopDecoration;
import com.ralnodor.base.commonality.view.layout.OnSwipeListener;
import com.ralnodor.base.commonality.view.layout.OverCardLayoutManager;
import com.ralnodor.base.commonality.view.layout.StaggeredGridLayoutSmoothTopManager;
import com.ralnodor.base.image.ImageLoadBuilder;
import com.ralnodor.base.image.OnDrawableLoadListener;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.base.frag.BaseShimmeringFragmentWithListContract;
import com.ralnodor.module.shoot.component.adapter.BaseRecyclerTypeAdapter;
import com.ralnodor.module.shoot.component.control.TransitionControl;
import com.ralnodor.module.shoot.component.view.RecyclerViewHeadScrollListener;
import com.ralnodor.module.shoot.data.bean.BannerBean;
import com.ralnodor.module.shoot.data.bean.BannerItemBean;
import com.ralnodor.module.shoot.data.bean.TemplatesBean;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.utils.TemplateHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * getLayoutId, findShimmerViews and getPresenter all read the arguments set in create, so
 * instances should come from create. getPresenter needs those arguments to be present.
 */
public class TemplateHomeViewFrag extends BaseShimmeringFragmentWithListContract<TemplateHomeContract.Presenter, TemplatesBean> implements TemplateHomeContract.View {

  private static final String TAG = "TemplateHomeViewFrag";
  private static final String KEY_HAS_HEAD = "key:head";
  private static final String KEY_ID = "key:id";
  /**
   * Two columns: portrait templates take one column each, while landscape templates and the header
   * span both.
   */
  private static final int GRID_COUNT = 2;
  /**
   * Delay in milliseconds before the visible-item gif pass runs after onResume and onDataEnd.
   */
  private static final long SHOW_GAP_TIME = 800;

  @BindView(R.id.recycler_container)
  RecyclerView recyclerContainer;

  @BindView(R.id.swipe_refresh)
  SwipeRefreshLayout swipeRefresh;

  private OnItemClickListener onItemClickListener;
  private OnHeadScrollChangeListener onHeadScrollChangeListener;
  private OnBannerReadyListener onBannerReadyListener;

  private StaggeredGridLayoutManager layoutManager;
  /**
   * Layout state saved in onDestroyView and restored by the next onInitData; a pull-to-refresh
   * sets it to null so the refreshed list is not put back at the old scroll position.
   */
  Parcelable recyclerViewState;

  /**
   * Together with isFirstRequestFailed, lets the first load run once when the page becomes
   * visible, and again on later resumes or visibility changes only while the last first load
   * failed.
   */
  private boolean isFirstRequestSent;
  private boolean isFirstRequestFailed;

  public void setOnBannerReadyListener(OnBannerReadyListener onBannerReadyListener) {
    this.onBannerReadyListener = onBannerReadyListener;
  }

  public static TemplateHomeViewFrag create(int id, boolean hasHead) {
    TemplateHomeViewFrag frag = new TemplateHomeViewFrag();
    Bundle bundle = new Bundle();
    bundle.putInt(KEY_ID, id);
    bundle.putBoolean(KEY_HAS_HEAD, hasHead);
    frag.setArguments(bundle);
    return frag;
  }

  @Override
  protected int getLayoutId() {
    // In header mode the plain swipe-and-recycler layout is used; otherwise the layout with the
    // four shimmer placeholders read in findShimmerViews.
    return hasHead() ? R.layout.shoot_include_swipe_recycler : R.layout.shoot_frag_template_home;
  }

  @Override
  protected List<ShimmerFrameLayout> findShimmerViews(View root) {
    if(hasHead()){
      // Header mode supplies no shimmer views to the base class.
      return Collections.emptyList();
    }
    return Arrays.asList(
        root.findViewById(R.id.shoot_container_shimmer_1),
        root.findViewById(R.id.shoot_container_shimmer_2),
        root.findViewById(R.id.shoot_container_shimmer_3),
        root.findViewById(R.id.shoot_container_shimmer_4));
  }

  private boolean hasHead() {
    Bundle arguments = getArguments();
    // Missing arguments count as no header.
    return arguments != null && arguments.getBoolean(KEY_HAS_HEAD, false);
  }

  @NonNull
  @Override
  public TemplateHomeContract.Presenter getPresenter() {
    Bundle arguments = getArguments();
    int param = arguments.getInt(KEY_ID);
    // The presenter receives the environment, the id from create and the header flag, so the same
    // class serves both page variants.
    return new TemplateHomePresenter(this, EnvManager.getEnvManager(), param, hasHead());
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // The BindView fields are used straight after this call, so they are filled in by then.
    View view = super.onCreateView(inflater, container, savedInstanceState);
    Resources resources = getResources();
    // hdis is the side padding, vdis the vertical gap and topMore the extra top space; topMore is
    // also passed as the header space to HeadScrollListener.
    int hdis = resources.getDimensionPixelSize(R.dimen.x11_5dp);
    int vdis = resources.getDimensionPixelSize(R.dimen.x6_5dp);
    int topMore = resources.getDimensionPixelSize(R.dimen.x15dp);

    // Descendants cannot take focus, so focus changes inside items cannot scroll the list.
    recyclerContainer.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

    recyclerContainer.setPadding(hdis, 0, hdis, 0);
    ViewGroupHelper.setChildOverPadding(recyclerContainer);

    // With no item animator, the notifyItemRangeChanged calls that switch gif and cover rebind
    // items in place without change animations.
    RecyclerViewUtils.disableItemAnimator(recyclerContainer);
    adapter = new RecyclerAdapter(mContext);
    recyclerContainer.setAdapter(adapter);
    layoutManager = new StaggeredGridLayoutSmoothTopManager(GRID_COUNT, StaggeredGridLayoutManager.VERTICAL);
    recyclerContainer.setLayoutManager(layoutManager);

    recyclerContainer.addItemDecoration(new GridDividerItemTopDecoration(layoutManager, topMore, vdis, true));

    // super.onRefresh runs first; clearing the saved state then keeps onInitData from restoring
    // the old position after the refresh.
    swipeRefresh.setOnRefreshListener(new SwipeRefreshDataPresenter(swipeRefresh, presenter) {
      @Override
      public void onRefresh() {
        super.onRefresh();
        recyclerViewState = null;
      }
    });

    recyclerContainer.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          // Posting defers the gif pass until after the current frame, and it rechecks that the
          // list is still idle when it runs.
          recyclerView.post(gifShowRunnable);
        }
      }
    });

    if (hasHead()) {
      recyclerContainer.addOnScrollListener(new HeadScrollListener(topMore, layoutManager));
    }
    return view;
  }

  @Override
  public void onDestroyView() {
    // The layout manager field outlives the view, so its state is captured here before the view
    // goes away and reapplied when data arrives again.
    recyclerViewState = layoutManager.onSaveInstanceState();
    super.onDestroyView();
  }

  public void setOnHeadScrollChangeListener(OnHeadScrollChangeListener onHeadScrollChangeListener) {
    this.onHeadScrollChangeListener = onHeadScrollChangeListener;
  }

  public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Schedules a gif pass once the list has had time to lay out, then tries the first load if the
    // page is visible.
    recyclerContainer.postDelayed(gifShowRunnable, SHOW_GAP_TIME);
    onResumeAndUserVisibleInit();
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Before onCreateView the presenter is null, so only the base class records the hint.
    if (presenter != null) {
      presenter.setUserVisibleHint(isVisibleToUser);
    }
    onResumeAndUserVisibleInit();
  }

  /**
   * Loads only when the page is visible and a presenter exists. Example: a tab created off screen
   * gets hint false and skips; when swiped in, hint true sends the first request. After a success
   * nothing more is sent, but after onErrorInit each resume or visibility change retries.
   */
  private void onResumeAndUserVisibleInit() {
    if (!getUserVisibleHint() || presenter == null) {
      return;
    }
    if (isFirstRequestSent && !isFirstRequestFailed ) {
      return;
    }
    isFirstRequestSent = true;
    presenter.toInitData();
  }

  /**
   * Takes raw screen coordinates and tells whether they fall on the top banner card. It returns
   * false when there is no header, when position 0 is not laid out (scrolled away), or when the
   * header has no cards.
   */
  public boolean checkMotionHeadContains(int rawX, int rawY) {
    if (!hasHead()) {
      return false;
    }
    View views = layoutManager.findViewByPosition(0);

    if (views == null) {
      return false;
    }
    RecyclerView.ViewHolder childViewHolder = recyclerContainer.getChildViewHolder(views);
    // Position 0 holds the header only in header mode; other holder types return false.
    if (childViewHolder instanceof RecyclerAdapter.HeadViewHolder) {
      View topBannerView = ((RecyclerAdapter.HeadViewHolder) childViewHolder).getTopBannerView();
      if (topBannerView == null) {
        return false;
      }
      Rect rect = getViewOnScreenRect(topBannerView);
      boolean contains = rect.contains(rawX, rawY);
      LLogger.d(contains);
      return contains;
    }
    return false;
  }

  /**
   * Example: a view at screen location (20, 300), 680 wide and 400 high, gives Rect(20, 300, 700,
   * 700).
   */
  private Rect getViewOnScreenRect(View view) {
    int[] location = new int[2];
    view.getLocationOnScreen(location);
    int x = location[0];
    int y = location[1];
    return new Rect(x, y, x + view.getWidth(), y + view.getHeight());
  }


  @Override
  public void backToTop() {
    recyclerContainer.smoothScrollToPosition(0);
  }

  @Override
  public void onInitHead(List<BannerItemBean> bannerItemBeans) {
    // Replaces the single header slot with the new banner list and rebinds the whole adapter.
    adapter.initHead(bannerItemBeans);
  }

  @Override
  public void onInitData(List<TemplatesBean> list) {
    super.onInitData(list);
    adapter.initData(list);
    // Clearing the failure flag stops onResumeAndUserVisibleInit from loading again.
    isFirstRequestFailed = false;
    //列表位置恢复
    if (recyclerViewState != null) {
      layoutManager.onRestoreInstanceState(recyclerViewState);
    }
  }

  @Override
  public void onAppendData(List<TemplatesBean> list) {
    //empty
  }

  @Override
  public void onDataEnd(boolean noMore) {
    // Updates the footer and schedules a gif pass, since ending the load can change which items
    // are on screen.
    adapter.notifyFooter(noMore);
    recyclerContainer.postDelayed(gifShowRunnable, SHOW_GAP_TIME);
  }

  @Override
  public void onErrorInit(boolean putSuccess, String err) {
    // Marking the failure lets the next resume or visibility change retry the first load.
    isFirstRequestFailed = true;
    super.onErrorInit(putSuccess, err);
    adapter.initException(err);
    // Releases a banner-ready listener even though no banner was bound; the listener is cleared
    // afterwards.
    dispatchBannerReady();
  }

  @Override
  public void onErrorAppend(String err) {
    // Errors on later pages only show a toast, leaving the list as it is.
    showToast(err);
  }

  @Override
  public void onLoading(boolean active) {
    // Only the end of loading is handled here, turning the refresh indicator off through the
    // delayed helper.
    if (!active) {
      SwipeRefreshUtils.delayedLoading(swipeRefresh, active);
    }
  }

  @Override
  public void onLoadingStart(boolean active) {
    if (!active) {
      SwipeRefreshUtils.delayedLoading(swipeRefresh, !active);
    }
  }

  /**
   * Holds the header and template items as typed slots in typeMaintainer. It remembers the last
   * visible and fully visible ranges, and templates consult these when binding to choose gif or
   * cover.
   */
  private final class RecyclerAdapter extends BaseRecyclerTypeAdapter {

    private PositionRange lastPositionRange;
    private PositionRange lastPositionCompleteVisibleRange;

    public RecyclerAdapter(Context context) {
      super(context);
      // The header type is registered in the constructor, ahead of any template data.
      typeMaintainer.fix(HeadViewHolder.ID);
    }

    public void initHead(List<BannerItemBean> bannerItemBeans) {
      typeMaintainer.replace(HeadViewHolder.ID, new BannerBean(bannerItemBeans));
      notifyDataSetChanged();
    }

    /**
     * Each template goes under the landscape or portrait type according to
     * TemplateHelper.isLandscape, keyed by its id as a string, and the list is rebound once at the
     * end.
     */
    public void initData(List<TemplatesBean> list) {
      for (TemplatesBean bean : list) {
        String s = String.valueOf(bean.getId());
        if (TemplateHelper.isLandscape(bean)) {
          typeMaintainer.replace(LandscapeViewHolder.ID, s, bean);
        } else {
          typeMaintainer.replace(PortraitViewHolder.ID, s, bean);
        }
      }
      notifyDataSetChanged();
    }

    /**
     * Rebinds the visible items only when either range differs from the last pass, so repeated
     * idle events cause no extra binds. A null visible range is ignored. After storing both
     * ranges, the rebind lets each template's onBindData read the new fully visible range.
     */
    public void showCompletePosition(PositionRange completeRange, PositionRange range) {
      if (range == null) {
        return;
      }
      if (lastPositionRange != null && lastPositionCompleteVisibleRange != null) {
        if (lastPositionRange.equals(range) && lastPositionCompleteVisibleRange.equals(completeRange)) {
          return;
        }
      }
      lastPositionRange = range;
      lastPositionCompleteVisibleRange = completeRange;
      int start = range.getStart();
      // Goes through the outer adapter field, which refers to this same instance, to notify the
      // visible range starting at its first position.
      adapter.notifyItemRangeChanged(start, range.getRange());
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
      super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
      super.onViewDetachedFromWindow(holder);
      // A holder leaving the window hides its overlay, so it cannot show an old gif when reused.
      if (holder instanceof NormalViewHolder) {
        ((NormalViewHolder) holder).onHideGif();
      }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      // Maps each registered type to its layout; unknown types go to the base adapter.
      switch (viewType) {
        case HeadViewHolder.ID:
          return new HeadViewHolder(inflate(R.layout.shoot_recycler_item_over_head, parent));
        case LandscapeViewHolder.ID:
          return new LandscapeViewHolder(inflate(R.layout.shoot_recycler_item_cover_double_title_landscape, parent));
        case PortraitViewHolder.ID:
          return new PortraitViewHolder(inflate(R.layout.shoot_recycler_item_cover_double_title, parent));
        default:
          return super.onCreateViewHolder(parent, viewType);
      }
    }

    /**
     * Wraps an inner banner list laid out by OverCardLayoutManager. After each swipe the banner
     * adapter is told which position is now on top.
     */
    private final class HeadViewHolder extends BaseViewHolder<BannerBean> {

      private static final int ID = 2131624150;

      RecyclerView recyclerBanner;
      ImageView ivItemAction;
      BannerRecyclerAdapter adapter;
      OverCardLayoutManager layoutManager;

      public HeadViewHolder(View itemView) {
        super(itemView);

        ViewGroupHelper.setChildOverPadding((ViewGroup) itemView);
        // recyclerBanner is used right after super, so onFindView has already filled it during
        // construction.
        ViewGroupHelper.setChildOverPadding(recyclerBanner);
        adapter = new BannerRecyclerAdapter(TemplateHomeViewFrag.this.mContext);
        layoutManager = new OverCardLayoutManager(recyclerBanner, new SwipeListener());
        recyclerBanner.setLayoutManager(layoutManager);
        recyclerBanner.setItemAnimator(new OverDefaultItemAnimator());

        recyclerBanner.setAdapter(adapter);
      }

      @Override
      protected void onFindView(View itemView) {
        recyclerBanner = itemView.findViewById(R.id.recycler_banner);
        ivItemAction = itemView.findViewById(R.id.iv_item_action);
      }

      @Override
      protected void onBindView(View itemView) {
        super.onBindView(itemView);
        // The header spans both grid columns.
        RecyclerViewHolderUtils.setFullSpan(itemView);
        ivItemAction.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            //滚动更多
            scrollMore();
          }
        });
      }

      @Override
      public void onBindData(BannerBean data, int type, int position) {
        // Passing the current top position keeps the same card on top when the header is bound
        // again.
        adapter.initData(data.getItemBeans(), layoutManager.getTopPosition());
      }

      private class SwipeListener implements OnSwipeListener {

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int pos, int layoutPos) {
          LLogger.d(viewHolder, pos, layoutPos, layoutManager.getTopPosition());
          // Rebinding with the new top position moves the gif and the banner-ready signal to the
          // card now on top.
          adapter.showTop(layoutManager.getTopPosition());
        }

        @Override
        public void onSwipedClear() {
          LLogger.d();
        }

        @Override
        public void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction) {

        }
      }

      /**
       * The last child of the banner list is drawn above the others, so it is taken as the visible
       * top card; with no list or no children the result is null.
       */
      public View getTopBannerView() {
        if (recyclerBanner == null) {
          return null;
        }
        int childCount = recyclerBanner.getChildCount();
        if (childCount <= 0) {
          return null;
        }
        return recyclerBanner.getChildAt(childCount - 1);
      }
    }

    /**
     * Shared by portrait and landscape templates: a cover image, an overlay for the animated
     * preview, and name, duration and subtitle texts.
     */
    private abstract class NormalViewHolder extends BaseViewHolder<TemplatesBean> {

      ImageView ivItemCover;
      ImageView ivItemOver;
      TextView tvItemName;
      TextView tvItemOver;
      TextView tvItemSubTitle;

      public NormalViewHolder(View itemView) {
        super(itemView);
      }

      @Override
      protected void onFindView(View itemView) {
        ivItemCover = itemView.findViewById(R.id.iv_item_cover);
        ivItemOver = itemView.findViewById(R.id.iv_item_over);
        tvItemName = itemView.findViewById(R.id.tv_item_name);
        tvItemOver = itemView.findViewById(R.id.tv_item_over);
        tvItemSubTitle = itemView.findViewById(R.id.tv_item_sub_title);
      }

      @Override
      protected void onBindView(View itemView) {
        itemView.setOnClickListener(new TimeDebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            // data is the item bound to this holder at click time; getSharedView hides the overlay
            // so the transition uses the cover.
            toTemplateDetailWithView(data, getSharedView());
          }
        });
      }

      @Override
      public void onBindData(TemplatesBean data, int type, int position) {
        // Only positions inside the last fully visible range load the gif; all others show the
        // plain cover.
        if (PositionRange.checkContain(lastPositionCompleteVisibleRange, position)) {
          onShowGif();
        } else {
          onShowCover();
        }

        tvItemName.setText(data.getTemplateName());
        // Appends the seconds character, so a duration of 15 shows as "15秒".
        tvItemOver.setText(data.getDuration() + "秒");
        tvItemSubTitle.setText(data.getSubtitle());
      }

      private void onHideGif() {
        ivItemOver.setVisibility(View.GONE);
      }

      /**
       * Loads the cover first so something is shown. When a gif path exists, the overlay becomes
       * visible at alpha 0 and fades to 1 over 300 ms once its drawable arrives, over the cover.
       */
      private void onShowGif() {
        ImageLoadBuilder.load(ivItemCover, data.getTemplateCoverName())
          .setSrcType(3)
          .build();

        String imagePath = data.getGifCoverName();
        if (!CheckUtils.isEmpty(imagePath)) {
          ivItemOver.setVisibility(View.VISIBLE);
          ivItemOver.setAlpha(0f);
          ImageLoadBuilder.load(ivItemOver, imagePath)
            .setOnDrawableLoadListener(new OnDrawableLoadListener() {
              @Override
              public void onLoad(ImageView imageView, Drawable drawable) {
                imageView.setImageDrawable(drawable);
                imageView.animate().alpha(1f).setDuration(300).withLayer();
              }
            })
            .build();
        }
      }

      private void onShowCover() {
        // Hides the overlay before reloading the cover, so a previous gif does not stay on top.
        ivItemOver.setVisibility(View.GONE);
        ImageLoadBuilder.load(ivItemCover, data.getTemplateCoverName())
          .setSrcType(3)
          .build();
      }

      public ImageView getSharedView() {
        ivItemOver.setVisibility(View.GONE);
        return ivItemCover;
      }
    }

    private class PortraitViewHolder extends NormalViewHolder {

      private static final int ID = 2131624134;

      public PortraitViewHolder(View itemView) {
        super(itemView);
      }
    }

    /**
     * Same as portrait, except the item spans both columns.
     */
    private class LandscapeViewHolder extends NormalViewHolder {

      private static final int ID = 2131624135;

      public LandscapeViewHolder(View itemView) {
        super(itemView);
      }

      @Override
      protected void onBindView(View itemView) {
        super.onBindView(itemView);
        RecyclerViewHolderUtils.setFullSpan(itemView);
      }
    }
  }

  /**
   * Makes the banner loop endlessly: it reports Integer.MAX_VALUE items and maps each adapter
   * position back to a real banner by modulo. topPosition is an adapter position, not a banner
   * index.
   */
  private class BannerRecyclerAdapter extends BaseRecyclerTypeAdapter {

    private int topPosition;

    public BannerRecyclerAdapter(Context context) {
      super(context);
    }

    public void initData(List<BannerItemBean> itemBeans, int topPosition) {
      // Clears earlier banners first, so the maintainer holds exactly the new list under one type.
      typeMaintainer.clear();
      typeMaintainer.replace(NormalViewHolder.ID, itemBeans);
      showTop(topPosition);
    }

    public void showTop(int topPosition) {
      this.topPosition = topPosition;
      notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
      // Example: with 3 banners the list claims Integer.MAX_VALUE items; with none it claims 0, so
      // the modulo below never runs with a zero divisor.
      return typeMaintainer.getTotalCount() > 0 ? Integer.MAX_VALUE : 0;
    }

    @Override
    public int getItemViewType(int position) {
      // Example: position 7 with 3 banners uses the type of index 1.
      int typePosition = position % typeMaintainer.getTotalCount();
      return super.getItemViewType(typePosition);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
      int total = typeMaintainer.getTotalCount();
      int index = position % total;
      int type = typeMaintainer.getTypePosition(index);
      Object data = typeMaintainer.getTypeData(index);
      // Type and data come from the wrapped index, but bindData gets the raw position so it can be
      // compared with topPosition. Example: position 1000 with 3 banners binds banner index 1.
      if (holder instanceof NormalViewHolder) {
        ((NormalViewHolder) holder).bindData((BannerItemBean) data, type, position);
      }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      // NormalViewHolder here is this adapter's own nested class, not the template holder of
      // RecyclerAdapter.
      switch (viewType) {
        case NormalViewHolder.ID:
          return new NormalViewHolder(inflate(R.layout.shoot_recycler_item_banner, parent));
        default:
          return super.onCreateViewHolder(parent, viewType);
      }
    }

    private class NormalViewHolder extends BaseViewHolder<BannerItemBean> {

      private static final int ID = 2131624127;

      CardView cardItemView;
      ImageView ivItemCard;
      ImageView ivItemOverCard;

      public NormalViewHolder(View itemView) {
        super(itemView);
      }

      @Override
      protected void onBindView(View itemView) {
        super.onBindView(itemView);
        itemView.setOnClickListener(new TimeDebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            int adapterPosition = getAdapterPosition();
            // -1 is RecyclerView.NO_POSITION, meaning the holder is not bound to an adapter
            // position right now.
            if (adapterPosition == -1) {
              return;
            }
            // only the top card opens the detail
            if (adapterPosition == topPosition) {
              toBannerDetailWithView(data, getSharedView());
            }
          }
        });
      }

      /**
       * Hides the gif overlay so the transition animates the still card image.
       */
      private View getSharedView() {
        ivItemOverCard.setVisibility(View.GONE);
        return ivItemCard;
      }

      @Override
      protected void onFindView(View itemView) {
        ivItemCard = itemView.findViewById(R.id.iv_item_card);
        ivItemOverCard = itemView.findViewById(R.id.iv_item_over_card);
        cardItemView = itemView.findViewById(R.id.card_item_view);
      }

      @Override
      public void onBindData(BannerItemBean data, int type, int position) {
        LLogger.d(data, type, position, topPosition);
        // Every bind resets to the cover; only the card at topPosition then loads its gif and
        // fires the one-time banner-ready signal.
        onShowCover();
        if (topPosition == position) {
          onShowGif();
          dispatchBannerReady();
        }
      }

      private void onShowGif() {
        // Like the template holder: cover first, then the gif overlay fading from alpha 0 to 1
        // over 300 ms when a gif path exists.
        ImageLoadBuilder.load(ivItemCard, data.getCover())
          .build();
        String gifPath = data.getGif();
        if (!CheckUtils.isEmpty(gifPath)) {
          ivItemOverCard.setVisibility(View.VISIBLE);
          ivItemOverCard.setAlpha(0f);
          ImageLoadBuilder.load(ivItemOverCard, gifPath)
            .setOnDrawableLoadListener(new OnDrawableLoadListener() {
              @Override
              public void onLoad(ImageView imageView, @Nullable Drawable drawable) {
                imageView.setImageDrawable(drawable);
                imageView.animate().alpha(1f).setDuration(300).withLayer();
              }
            })
            .build();
        }
      }

      private void onShowCover() {
        ivItemOverCard.setVisibility(View.GONE);
        ImageLoadBuilder.load(ivItemCard, data.getCover())
          .build();
      }
    }
  }

  /**
   * In header mode, reports the header scroll ratio on each scroll and snaps the header once
   * scrolling goes idle, using the ratio and distances from RecyclerViewHeadScrollListener.
   */
  private class HeadScrollListener extends RecyclerViewHeadScrollListener {

    public HeadScrollListener(int headSpace, RecyclerView.LayoutManager layoutManager) {
      super(headSpace, layoutManager);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      super.onScrollStateChanged(recyclerView, newState);
      LLogger.d(newState);
      if (newState != RecyclerView.SCROLL_STATE_IDLE) {
        return;
      }

      // When the header is no longer laid out there is nothing to snap.
      View itemView = mLayoutManager.findViewByPosition(0);
      if (itemView == null) {
        return;
      }

      float scrollOffset = getScrollOffset(itemView);
      // At a ratio of 0.4 or more the list scrolls forward by the remaining share of the height
      // offset; otherwise it scrolls back by the top offset. Example: ratio 0.7 and height offset
      // 600 scroll down by (int)(600 × 0.3) = 180.
      if (scrollOffset >= 0.4f) {
        float offset = 1f - scrollOffset;
        int offsetDistance = (int) (getViewHeightOffset(itemView) * offset);
        recyclerView.smoothScrollBy(0, offsetDistance);
      } else {
        int endDistance = getViewTopOffset(itemView);
        recyclerView.smoothScrollBy(0, -endDistance);
      }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);
      View itemView = mLayoutManager.findViewByPosition(0);
      if (itemView == null) {
        // With the header off screen, the listener is told it has fully scrolled, ratio 1.
        dispatchHeadScroll(1f);
        return;
      }
      float scrollOffset = getScrollOffset(itemView);
      dispatchHeadScroll(scrollOffset);
    }
  }

  /**
   * One shared instance, so the posts from idle scroll, resume and data end all run the same
   * visible-range pass.
   */
  private Runnable gifShowRunnable = new Runnable() {
    @Override
    public void run() {
      showRecyclerItemVisibleGif();
    }
  };

  /**
   * Created again in each onCreateView and attached to the new list.
   */
  private RecyclerAdapter adapter;

  //=============================== 专属方法 ===========================

  /**
   * 滑动停止时调度gif播放
   */
  private void showRecyclerItemVisibleGif() {
    // Returns if the list is gone or moving again, since delayed posts can run after scrolling
    // restarted.
    if (recyclerContainer == null || recyclerContainer.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
      return;
    }
    PositionRange completePositionRange = RecyclerViewLayoutUtils.fetchCompletelyVisibleRange(recyclerContainer);
    PositionRange positionRange = RecyclerViewLayoutUtils.fetchVisibleRange(recyclerContainer);
    LLogger.d(completePositionRange, positionRange, recyclerContainer.getLayoutManager().getChildCount());
    // Passes both ranges to the adapter, which decides whether any rebind is needed.
    adapter.showCompletePosition(completePositionRange, positionRange);
  }

  private void scrollMore() {
    // Position 1 is the first template after the header, so this scrolls past the banner.
    recyclerContainer.smoothScrollToPosition(1);
  }

  private void toBannerDetailWithView(BannerItemBean data, View sharedView) {
    FragmentActivity activity = getActivity();
    ActivityOptionsCompat optionsCompat = TransitionControl.makeSceneTransitionAnimation(activity, sharedView);
    // When no transition options are produced, the request carries a null bundle and opens without
    // a shared-element animation.
    RouteRequest request = new RouteRequest.Builder(new ActivitySource(activity))
      .putBundle(optionsCompat != null ? optionsCompat.toBundle() : null)
      .build();
    // Banner clicks go to the presenter, unlike template clicks, which go to the outside listener.
    presenter.toBannerDetail(data, request);
  }

  private void toTemplateDetailWithView(TemplatesBean data, ImageView sharedView) {
    FragmentActivity activity = getActivity();
    ActivityOptionsCompat optionsCompat = TransitionControl.makeSceneTransitionAnimation(activity, sharedView);
    RouteRequest request = new RouteRequest.Builder(new ActivitySource(activity))
      .putBundle(optionsCompat != null ? optionsCompat.toBundle() : null)
      .build();
    // With no listener set, a template click does nothing.
    if (onItemClickListener != null) {
      onItemClickListener.onItemTemplateClick(data, request);
    }
  }

  private void dispatchHeadScroll(float ratio) {
    if (onHeadScrollChangeListener != null) {
      onHeadScrollChangeListener.onScrollChange(ratio);
    }
  }

  /**
   * The listener is dropped after one call, so a signal from a later bind or error reaches no one
   * until a new listener is set.
   */
  private void dispatchBannerReady() {
    if (onBannerReadyListener != null) {
      onBannerReadyListener.onBannerReady();
    }
    onBannerReadyListener = null;
  }

  /**
   * Receives the clicked template together with a prepared route request that carries the
   * transition bundle.
   */
  public interface OnItemClickListener {
    void onItemTemplateClick(TemplatesBean data, RouteRequest request);
  }

  /**
   * Receives the header scroll ratio, which is 1 when the header is off screen.
   */
  public interface OnHeadScrollChangeListener {
    void onScrollChange(float offset);
  }

  /**
   * Called once, when the top banner card is first bound or when the first load fails.
   */
  public interface OnBannerReadyListener{
    void onBannerReady();
  }
}
