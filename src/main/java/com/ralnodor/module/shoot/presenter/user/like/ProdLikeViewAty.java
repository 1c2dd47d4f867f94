/*
 * Shows liked videos as a three-column staggered grid under a custom toolbar, with pull-to-refresh
 * and load-more on scroll. onCreate runs after super.onCreate, so the bound views and the
 * presenter from getPresenter are ready when it builds the grid, adapter and listeners. The
 * presenter then calls back with titles, pages, end flags, errors and loading state. These are
 * handed to the toolbar, the adapter or the refresh indicator. Each cell shows a cover and a like
 * count and passes taps back to the presenter.
 */
package com.ralnodor.module.shoot.presenter.user.like;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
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

import com.licola.route.annotation.Route;
import com.ralnodor.base.commonality.adapter.BaseViewHolder;
import com.ralnodor.base.commonality.component.SwipeRefreshDataPresenter;
import com.ralnodor.base.commonality.helper.ToolbarHelper;
import com.ralnodor.base.commonality.view.RecyclerViewScrollUpListener;
import com.ralnodor.base.commonality.view.RecyclerViewUtils;
import com.ralnodor.base.commonality.view.SwipeRefreshUtils;
import com.ralnodor.base.commonality.view.TextViewUtils;
import com.ralnodor.base.commonality.view.TimeDebouncingOnClickListener;
import com.ralnodor.base.commonality.view.ViewGroupHelper;
import com.ralnodor.base.commonality.view.decoration.StaggeredGridDividerItemDecoration;
import com.ralnodor.base.commonality.view.widget.DetachRecyclerView;
import com.ralnodor.base.image.ImageLoadBuilder;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.R2;
import com.ralnodor.module.shoot.base.activity.BaseViewActivityImp;
import com.ralnodor.module.shoot.component.adapter.BaseRecyclerTypeAdapter;
import com.ralnodor.module.shoot.data.model.VideoProdModel;
import com.ralnodor.module.shoot.data.runtime.EnvManager;

import java.util.List;

@Route(path = "prod/like")
public class ProdLikeViewAty extends BaseViewActivityImp<ProdLikeContract.Presenter> implements ProdLikeContract.View {

  private static final int GRID_COUNT = 3;

  @BindView(R2.id.layout_toolbar_left)
  FrameLayout layoutToolbarLeft;

  @BindView(R2.id.layout_toolbar_center)
  LinearLayout layoutToolbarCenter;

  @BindView(R2.id.layout_toolbar_right)
  FrameLayout layoutToolbarRight;

  @BindView(R2.id.toolbar)
  Toolbar toolbar;

  @BindView(R2.id.layout_toolbar_group)
  FrameLayout layoutToolbarGroup;

  @BindView(R2.id.layout_toolbar_root)
  LinearLayout layoutToolbarRoot;

  @BindView(R2.id.recycler_container)
  DetachRecyclerView recyclerContainer;

  @BindView(R2.id.swipe_refresh)
  SwipeRefreshLayout swipeRefresh;

  private RecyclerAdapter adapter ;

  @Override
  protected int getLayoutId() {
    return R.layout.shoot_include_toolbar_swipe_recycler;
  }

  @Override
  public View getFitsSystemWindows() {
    layoutToolbarGroup.setBackgroundResource(R.color.blue_deep);
    return layoutToolbarGroup;
  }

  @Override
  public ViewGroup getToolbarLeft() {
    ViewGroup viewGroup = layoutToolbarLeft;
    ToolbarHelper.addContentSquareImageView(viewGroup, R.drawable.play_top_icon_back);
    return viewGroup;
  }

  @NonNull
  @Override
  public ProdLikeContract.Presenter getPresenter() {
    // Builds a new presenter on each call, bound to this view and the environment manager.
    return new ProdLikePresenter(this, EnvManager.getEnvManager());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ViewGroupHelper.setChildOverPadding(recyclerContainer);

    int deviationSpacing = getResources().getDimensionPixelSize(R.dimen.x15dp);
    int itemDividerSpacing = getResources().getDimensionPixelSize(R.dimen.x6dp);
    StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(GRID_COUNT,StaggeredGridLayoutManager.VERTICAL);
    // The first three spacing arguments take the 15dp value and the next two the 6dp value; the
    // last argument is zero.
    StaggeredGridDividerItemDecoration gridDividerItemDecoration = new StaggeredGridDividerItemDecoration(gridLayoutManager,deviationSpacing,deviationSpacing,deviationSpacing,itemDividerSpacing,itemDividerSpacing,0);

    recyclerContainer.addItemDecoration(gridDividerItemDecoration);
    recyclerContainer.setLayoutManager(gridLayoutManager);
    adapter = new RecyclerAdapter(mContext);
    recyclerContainer.setAdapter(adapter);

    // Links the swipe layout to the presenter so a pull triggers a refresh.
    SwipeRefreshDataPresenter.bind(swipeRefresh, presenter);

    RecyclerViewUtils.addOnScrollListener(recyclerContainer, new RecyclerViewScrollUpListener.OnScrollUpListener() {
      @Override
      public void onRecyclerScrollUp() {
        // Asks for the next page. The presenter returns false and does nothing until an init event
        // has set its control.
        presenter.toAppendData();
      }
    });
  }

  @Override
  public void onShowTitle(String title) {
    // Cleared first so repeated calls replace the title instead of stacking views beside it.
    layoutToolbarCenter.removeAllViews();
    ToolbarHelper.addContentText(layoutToolbarCenter, title, R.color.white, R.dimen.x18dp);
  }

  @Override
  public void onShowTitleAvatar(String userName, String second, String url) {
    layoutToolbarCenter.removeAllViews();
    // Inflated with attachToRoot false, then filled and added at the end of the method.
    View view = getLayoutInflater().inflate(R.layout.shoot_include_user_info_toolbar_center, layoutToolbarCenter, false);
    ImageView ivImage = (ImageView) view.findViewById(R.id.iv_image);
    TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
    TextView tvSecondTitle = (TextView) view.findViewById(R.id.tv_second_title);
    ImageLoadBuilder.load(ivImage,url).setSrcType(4).build();
    tvTitle.setText(userName);
    tvSecondTitle.setText(second);
    layoutToolbarCenter.addView(view);
  }

  @Override
  public void onAppendData(List<VideoProdModel> data) {
    adapter.appendData(data);
  }

  @Override
  public void onDataEnd(boolean isEnd) {
    adapter.notifyFooter(isEnd);
  }

  @Override
  public void onErrorAppend(String message) {
    // Append errors only toast, leaving rows already loaded in place.
    showToast(message);
  }

  @Override
  public void onInitData(List<VideoProdModel> data) {
    // Replaces all rows; used for the first page and after each reset.
    adapter.initData(data);
  }

  @Override
  public void onErrorInit(boolean showPrompt, String message) {
    // An init failure is shown inside the list by the adapter rather than as a toast.
    adapter.appendException(message);
  }

  @Override
  public void onLoading(boolean loading) {
    SwipeRefreshUtils.delayedLoading(swipeRefresh,loading);
  }

  /**
   * Keeps rows in the base class's typeMaintainer, keyed by view type. Rows under
   * NormalViewHolder.ID get the liked-video holder, and any other type falls back to the base
   * adapter.
   */
  private final class RecyclerAdapter extends BaseRecyclerTypeAdapter{

    public RecyclerAdapter(Context context) {
      super(context);
    }

    public void initData(List<VideoProdModel> data){
      // Clearing first drops rows of every type, not only the video rows that replace then
      // refills.
      typeMaintainer.clear();
      typeMaintainer.replace(NormalViewHolder.ID,data);
    }

    /**
     * Adds a page after the existing video rows without touching earlier ones.
     */
    public void appendData(List<VideoProdModel> data){
      typeMaintainer.append(NormalViewHolder.ID,data);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      if (viewType == NormalViewHolder.ID){
        return new NormalViewHolder(inflate(R.layout.shoot_recycler_item_liked_video_no_margin,parent));
      }
      return super.onCreateViewHolder(parent, viewType);
    }

    private final class NormalViewHolder extends BaseViewHolder<VideoProdModel> {

      /**
       * View type that links rows stored under this id to this holder in onCreateViewHolder.
       */
      public static final int ID = 2131624148;

      ImageView ivItemCover;
      TextView tvItemOver;

      public NormalViewHolder(View itemView) {
        super(itemView);
      }

      @Override
      protected void onFindView(View itemView) {
        ivItemCover = itemView.findViewById(R.id.iv_item_cover);
        tvItemOver = itemView.findViewById(R.id.tv_item_over);
        ivItemCover.setBackgroundResource(R.color.black);
      }

      @Override
      protected void onBindView(View itemView) {
        itemView.setOnClickListener(new TimeDebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            // data and typePosition are read when the click fires, so the tap reports whichever
            // item the holder is bound to at that moment.
            presenter.toVideoItem(data, typePosition);
          }
        });
      }

      @Override
      public void onBindData(@NonNull VideoProdModel data, int dataType, int dataPosition) {
        ImageLoadBuilder.load(ivItemCover, data.getVideoCover()).setDrawablePlace(R.color.white).setSrcType(3).build();
        // Shows the like count as plain digits, with the like icon placed in the right-hand
        // compound drawable slot.
        tvItemOver.setText(String.valueOf(data.getGoodNumber()));
        TextViewUtils.setTextDrawable(tvItemOver, 0 , 0, R.drawable.mywork_like_white, 0,R.dimen.x2dp);
      }
    }

  }

}
