/*
 * Shows a vertically paged, full-screen list of videos in which one item at a time plays on a
 * single shared TextureView managed by AdapterSingleTexturePlayerController. The presenter pushes
 * data in through the View callbacks: initial lists, tail appends when scrolling up and head
 * inserts when scrolling down. The `finder` tells the controller which adapter position to play.
 * The controller reports position changes and the first rendered frame, and these trigger
 * payload-only rebinds that hide or show each item's cover image. Scroll distance gathered in
 * `sumDy` shifts the video surface along with the list until the playing item changes. Attached
 * items register their distance label in `locationStateViewMap`, which is refreshed whenever a
 * location fix arrives. `onInitPage` must run before any data callback, because it creates both
 * `adapter` and `playerController`.
 */
package com.ralnodor.module.shoot.presenter.play;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.internal.DebouncingOnClickListener;

import com.licola.llogger.LLogger;
import com.licola.route.api.RouteRequest;
import com.licola.route.api.source.ActivitySource;
import com.ralnodor.base.commonality.adapter.BaseViewHolder;
import com.ralnodor.base.commonality.component.SwipeRefreshDataPresenter;
import com.ralnodor.base.commonality.function.UndoOperateCallback;
import com.ralnodor.base.commonality.helper.ToolbarHelper;
import com.ralnodor.base.commonality.utils.CheckUtils;
import com.ralnodor.base.commonality.view.PixelUtils;
import com.ralnodor.base.commonality.view.RecyclerViewScrollDownListener;
import com.ralnodor.base.commonality.view.RecyclerViewScrollUpListener;
import com.ralnodor.base.commonality.view.RecyclerViewUtils;
import com.ralnodor.base.commonality.view.SwipeRefreshUtils;
import com.ralnodor.base.commonality.view.TextViewUtils;
import com.ralnodor.base.commonality.view.WindowsController;
import com.ralnodor.base.commonality.view.widget.DetachRecyclerView;
import com.ralnodor.base.image.ImageLoadBuilder;
import com.ralnodor.base.location.LocationEnvManager;
import com.ralnodor.base.location.LocationModel;
import com.ralnodor.base.location.LocationUtils;
import com.ralnodor.base.location.OnLocationListener;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.base.frag.PagerLifecycleFragment;
import com.ralnodor.module.shoot.component.adapter.BaseRecyclerTypeAdapter;
import com.ralnodor.module.shoot.component.control.TransitionControl;
import com.ralnodor.module.shoot.component.exoplayer.AdapterSingleTexturePlayerController;
import com.ralnodor.module.shoot.component.exoplayer.AspectRatioFrameLayout;
import com.ralnodor.module.shoot.component.frag.ShareBottomDialogFrag;
import com.ralnodor.module.shoot.component.view.FadeFrameLayout;
import com.ralnodor.module.shoot.component.view.LocationStateView;
import com.ralnodor.module.shoot.data.bean.ProdVideoItemBean;
import com.ralnodor.module.shoot.data.model.VideoProdModel;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.presenter.comment.CommentListViewFrag;
import com.ralnodor.module.shoot.presenter.login.dialog.LoginFastViewDialog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VideoPlaySlideViewFrag extends PagerLifecycleFragment<VideoPlaySlideContract.Presenter> implements VideoPlaySlideContract.View, OnLocationListener {

    /**
     * Delay in milliseconds between `onInitData(List)` and the first location refresh it posts.
     */
    private static final long SHOW_GAP_TIME = 1_000L;
    private static final String TAG = VideoPlaySlideViewFrag.class.getSimpleName();
    private static final boolean SHOULD_CROP_VIDEO = false;
    /**
     * Payload passed to `notifyItemChanged`. When `onBindViewHolder` sees it, only the cover
     * visibility is updated and no full rebind happens.
     */
    private static final Object TAG_PAYLOAD = "TAG_PAYLOAD";
    private RecyclerAdapter adapter;
    /**
     * Distance labels of the video items currently attached to the window, keyed by their model.
     * Entries are added on attach, removed on detach and iterated on each location success. An
     * equal model put twice replaces the earlier label.
     */
    private Map<VideoProdModel, LocationStateView> locationStateViewMap = new HashMap<>();
    /**
     * Vertical pixels scrolled since the playing item last changed. It is negated into a surface
     * translation, so 300 px of scrolling moves the surface to -300. `notifyVideoModelChanged`
     * resets it to 0.
     */
    private int sumDy;
    @BindView(R.id.recycler_container)
    DetachRecyclerView recyclerContainer;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.layout_toolbar_left)
    FrameLayout layoutToolbarLeft;
    @BindView(R.id.layout_toolbar_right)
    FrameLayout layoutToolbarRight;
    @BindView(R.id.layout_toolbar_center)
    LinearLayout layoutToolbarCenter;
    @BindView(R.id.layout_toolbar_group)
    FrameLayout layoutToolbarGroup;
    @BindView(R.id.textureView)
    TextureView textureView;
    @BindView(R.id.content_frame)
    AspectRatioFrameLayout contentFrame;
    @BindView(R.id.iv_video_control)
    ImageView ivVideoControl;
    @BindView(R.id.layout_toolbar_root)
    LinearLayout layoutToolbarRoot;
    @BindView(R.id.layout_container_overlap)
    FrameLayout layoutContainerOverlap;
    @BindView(R.id.layout_surface_group)
    FrameLayout layoutSurfaceGroup;
    private CommentListViewFrag commentListViewFrag;
    private LinearLayoutManager layoutManager;
    private AdapterSingleTexturePlayerController playerController;
    private LocationEnvManager envLocationManger;
    /**
     * A single instance is posted both when scrolling settles and after initial data arrives. Each
     * run only starts a location request when the list is idle and at least one label is
     * registered.
     */
    private Runnable locationShowRunnable = new Runnable() {
        @Override
        public void run() {
            showRecyclerItemLocation();
        }
    };
    //滚动控制
    private AdapterSingleTexturePlayerController.PlayPositionFinder finder = new AdapterSingleTexturePlayerController.PlayPositionFinder() {
        @Nullable
        @Override
        public Pair<Integer, String> findPositionToPlay(int lastPlayingPosition) {

            // Only the first visible position is considered. With PagerSnapHelper this is the
            // snapped page once scrolling is at rest. A value of -1 means nothing is visible.
            int findFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            // 校验是否在视线内
            if (findFirstVisibleItemPosition != -1) {
                RecyclerView.ViewHolder viewHolder = recyclerContainer.findViewHolderForAdapterPosition(findFirstVisibleItemPosition);
                // A holder that is missing or of another type (such as a footer or error row)
                // gives null, meaning there is nothing to play right now.
                if (viewHolder instanceof RecyclerAdapter.NormalViewHolder) {
                    RecyclerAdapter.NormalViewHolder normalViewHolder = (RecyclerAdapter.NormalViewHolder) viewHolder;
                    String videoValidUrl = normalViewHolder.getData().getVideoValidUrl();
                    return new Pair<>(findFirstVisibleItemPosition, videoValidUrl);
                }
            }

            return null;
        }

        @Nullable
        @Override
        public Pair<Integer, String> getFirstPlayablePosition() {
            // Only position 0 is examined. If that item is not a video type, null is returned and
            // no later position is searched.
            if (adapter.getItemCount() > 0) {
                int position = 0;
                int itemViewThis = adapter.getItemViewType(position);
                if (itemViewThis == RecyclerAdapter.NormalViewHolder.ID) {
                    VideoProdModel data = (VideoProdModel) adapter.getTypeData(position);
                    String videoValidUrl = data.getVideoValidUrl();
                    return new Pair<>(position, videoValidUrl);
                }
            }
            return null;
        }

        @Override
        public boolean isPositionPlayable(int position) {
            // The range check comes first. A position in range whose view is not laid out has no
            // holder, so it is reported as not playable.
            if (position >= 0 && position < adapter.getItemCount()) {

                RecyclerView.ViewHolder viewHolder = recyclerContainer.findViewHolderForAdapterPosition(position);
                return (viewHolder instanceof RecyclerAdapter.NormalViewHolder);
            }

            return false;
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The navigation bar is made transparent only when PixelUtils does not report a long
        // screen. The view holders later read this state to pad the comment bar.
        if (context instanceof Activity) {
            if (!PixelUtils.isLongScreen(context)) {
                WindowsController.setTransparentNavigationBar((Activity) context);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shoot_frag_play;
    }

    @Override
    @NonNull
    public VideoPlaySlideContract.Presenter getPresenter() {
        // Builds a new presenter bound to this view and the shared EnvManager each time it is
        // called.
        return new VideoPlaySlidePresenter(this, EnvManager.getEnvManager());
    }

    @Override
    public View getFitsSystemWindows() {
        return layoutToolbarGroup;
    }

    @Override
    public ViewGroup getToolbarLeft() {
        // Adds the close icon to the left toolbar container before returning that container.
        ToolbarHelper.addContentSquareImageView(layoutToolbarLeft, R.drawable.video_play_top_close);
        return layoutToolbarLeft;
    }

    @Override
    public ViewGroup getToolbarRight() {
        TextView textView = ToolbarHelper.addContentText(layoutToolbarRight, R.string.shoot_operate_follow_shoot, R.color.white, R.dimen.shoot_toolbar_text_size);
        // A 0.6 px shadow in half-transparent black keeps the white label readable over bright
        // video frames.
        textView.setShadowLayer(0.6f, 0.6f, 0.6f, 0x7f000000);
        TextViewUtils.setTextDrawable(textView, R.drawable.video_play_top_use, 0, 0, 0, R.dimen.x2dp);
        return layoutToolbarRight;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched once here. `onResume`, `onPause` and `showRecyclerItemLocation` all rely on it
        // being set.
        envLocationManger = EnvManager.getEnvManager().getEnvLocationManger();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // `recyclerContainer` and the other bound views have to be usable once this returns,
        // because every line below touches them.
        View baseView = super.onCreateView(inflater, container, savedInstanceState);

        baseView.setBackgroundResource(R.color.black);

        layoutManager = new LinearLayoutManager(mContext);
        recyclerContainer.setLayoutManager(layoutManager);
        SwipeRefreshDataPresenter.bind(swipeRefresh, presenter);

        // Scrolling up loads the next items at the tail. The listener below loads earlier items at
        // the head.
        RecyclerViewUtils.addOnScrollListener(recyclerContainer, new RecyclerViewScrollUpListener.OnScrollUpListener() {
            @Override
            public void onRecyclerScrollUp() {
                presenter.toAppendData();
            }
        });
        RecyclerViewUtils.addOnScrollListener(recyclerContainer, new RecyclerViewScrollDownListener.OnScrollDownListener() {
            @Override
            public void onRecyclerScrollDown() {
                presenter.toHeadAppendData();
            }
        });
        // Snaps each fling to exactly one item, which gives page-by-page paging.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recyclerContainer);
        // Feeds scroll deltas into `sumDy` so the surface follows the list while it is dragged.
        recyclerContainer.addOnScrollListener(new RecyclerOnScrollListener());

        // On a recreated view, `playerController` survives from an earlier `onInitPage` and must
        // be pointed at the new RecyclerView and TextureView. On first creation it is still null.
        if (playerController != null) {
            playerController.setViews(recyclerContainer, textureView);
        }

        // Runs after the recycler setup, so the comment overlay is added into
        // `layout_container_overlap` on top of the list.
        addFragments();

        recyclerContainer.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Each time scrolling comes to rest, a location refresh is queued for the labels
                // of the items now attached.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerView.post(locationShowRunnable);
                }
            }
        });

        setKeepScreenOn();
        return baseView;
    }

    private void setKeepScreenOn() {
        if (getActivity() != null) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    private void unsetKeepScreenOn() {
        if (getActivity() != null) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void onRightClick() {
        // Acts only when the list is idle and the first visible page sits exactly at top 0.
        // Otherwise the data is null and the click is ignored.
        VideoProdModel data = getFirstAccordData(recyclerContainer.getScrollState());
        if (data != null) {
            FragmentActivity parentActivity = getActivity();
            ActivityOptionsCompat sceneTransitionAnimation = TransitionControl.makeSceneTransitionAnimation(parentActivity, layoutToolbarRight);
            RouteRequest routeRequest = new RouteRequest.Builder(new ActivitySource(parentActivity))
                    .putBundle(sceneTransitionAnimation != null ? sceneTransitionAnimation.toBundle() : null)
                    .build();
            presenter.toShootByTemplate(routeRequest, data);
        }
    }

    private void addFragments() {

        FragmentManager childFragmentManager = getChildFragmentManager();
        // Reuses a comment fragment the FragmentManager restored after recreation, so a second one
        // is not stacked in the overlay.
        commentListViewFrag = (CommentListViewFrag) childFragmentManager.findFragmentByTag(CommentListViewFrag.TAG);
        if (commentListViewFrag == null) {
            commentListViewFrag = new CommentListViewFrag();
            FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.layout_container_overlap, commentListViewFrag, CommentListViewFrag.TAG).commit();
        }
    }

    /**
     * 显示列表位置
     */
    private void showRecyclerItemLocation() {
        // Skips work while scrolling or after the view is gone. An empty label map means no
        // visible item has a shop address, so no location fix is requested.
        if (recyclerContainer != null && recyclerContainer.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            if (CheckUtils.isEmpty(locationStateViewMap)) {
                return;
            }
            envLocationManger.startLocation();
        }

    }

    @Override
    public boolean onClickBack() {
        // Once the comment fragment exists, its answer is returned as-is, even when false, and
        // `super.onClickBack` is no longer reached.
        if (commentListViewFrag != null) {
            return commentListViewFrag.onClickBack();
        }
        return super.onClickBack();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered only between `onResume` and `onPause`, so it is paired with
        // the unregister below.
        envLocationManger.registerLocationListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        envLocationManger.unresigerLocationListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onShowLogin() {
        LoginFastViewDialog.create().open(getFragmentManager(), LoginFastViewDialog.TAG);
    }

    @Override
    public void onInitPage(boolean isHaveShare, boolean showShop) {

        // `isHaveShare` becomes the adapter's `showMoreOperate` flag, which chooses between the
        // "more" button and the share button on every item.
        adapter = new RecyclerAdapter(mContext, isHaveShare, showShop);
        recyclerContainer.setAdapter(adapter);
        // Created here rather than in `onCreateView`, so it outlives view recreation. The `finder`
        // above supplies its play positions.
        playerController = new AdapterSingleTexturePlayerController(recyclerContainer.getContext(), viewPagerLifeCycleOwner, true, finder);

        playerController.setViews(recyclerContainer, textureView);
        contentFrame.setResizeMode(1);
        playerController.setCallback(new AdapterSingleTexturePlayerController.Callback() {
            @Override
            public void onVideoRatioChanged(float ratio) {
                // A ratio of 0 or below is ignored, so the frame keeps its previous aspect.
                if (contentFrame != null && ratio > 0f) {
                    contentFrame.setAspectRatio(ratio);
                }
            }

            @Override
            public void onPlayPositionChanged(int lastPlayingPosition, int currentPlayingPosition) {
                // Rebinds the previous item with the payload so its cover state is refreshed. A
                // value of -1 means nothing was playing before. The new item's model then goes
                // through `notifyVideoModelChanged`.
                if (lastPlayingPosition != -1) {
                    adapter.notifyItemChanged(lastPlayingPosition, TAG_PAYLOAD);
                }
                final VideoProdModel data = (VideoProdModel) adapter.getTypeData(currentPlayingPosition);
                if (data != null) {
                    notifyVideoModelChanged(data);
                }
            }

            @Override
            public void onRenderedFirstFrame() {
                // After the first frame is drawn, the payload rebind lets the playing item hide
                // its cover and reveal the video underneath.
                int playingPosition = playerController.getPlayingPosition();
                if (playingPosition >= 0) {
                    adapter.notifyItemChanged(playingPosition, TAG_PAYLOAD);
                }
            }

            @Override
            public void onPlayStateChanged(boolean isPausing) {
                if (ivVideoControl != null) {
                    // Fast checking states
                    final int targetVisibility = (isPausing) ? View.VISIBLE : View.INVISIBLE;
                    // Returning early when the visibility already matches avoids restarting the
                    // pop animation on repeated callbacks with the same state.
                    if (ivVideoControl.getVisibility() == targetVisibility) {
                        return;
                    }

                    // When playback resumes, any running pop animation is cancelled and the pause
                    // icon is hidden at once.
                    if (!isPausing) {// To Playing
                        ivVideoControl.animate().cancel();
                        ivVideoControl.setVisibility(View.INVISIBLE);
                        return;
                    }

                    ivVideoControl.setVisibility(View.VISIBLE);
                    // The pause icon pops in, shrinking from 2x scale to 1x over 200 ms.
                    final float initScaleValue = 2f;
                    ivVideoControl.setScaleX(initScaleValue);
                    ivVideoControl.setScaleY(initScaleValue);
                    ivVideoControl.animate()
                            .scaleX(1)
                            .scaleY(1)
                            .setDuration(200)
                            .start();
                }
            }
        });
    }

    @Override
    public void onNotifyPageState() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onInitData(List<VideoProdModel> data) {
        // Schedules a location refresh one `SHOW_GAP_TIME` after the list arrives, before the
        // adapter data is replaced.
        recyclerContainer.postDelayed(this.locationShowRunnable, SHOW_GAP_TIME);
        adapter.initData(data);
        // Resets the controller so playback starts over from the new data instead of the old
        // playing position.
        playerController.reset();
    }

    @Override
    public void onInitData(@NonNull VideoProdModel videoProdModel) {
        adapter.initData(videoProdModel);
        // Applies the model's side effects immediately: the presenter load-more, the translation
        // reset and the toolbar state.
        notifyVideoModelChanged(videoProdModel);
        updateToolbarRight(videoProdModel);
        playerController.reset();
    }

    @Override
    public void onAppendData(List<VideoProdModel> data) {
        adapter.appendData(data);
    }

    @Override
    public void onDataEnd(boolean dataEnd) {
        adapter.notifyFooter(dataEnd);
    }

    @Override
    public void onErrorInit(boolean isShowInside, String text) {
        adapter.initException(text);
        // Clears the list to the error row and resets the player with the flag set.
        playerController.reset(true);
    }

    @Override
    public void onErrorAppend(String text) {
        showToast(text);
    }

    @Override
    public void onLoading(boolean show) {
        SwipeRefreshUtils.delayedLoading(swipeRefresh, show);
    }

    @Override
    public void onHeadAppendData(List<VideoProdModel> list) {
        adapter.appendHeadData(list);
    }

    @Override
    public void onHeadDataEnd(boolean dataEnd) {
        // This callback and `onEnableRefresh` both toggle `swipeRefresh` through the same helper,
        // using the given flag.
        SwipeRefreshUtils.enableScroll(swipeRefresh, dataEnd);
    }

    @Override
    public void onHeadErrorAppend(String errorContent) {
        showToast(errorContent);
    }

    @Override
    public void onEnableRefresh(boolean enable) {
        SwipeRefreshUtils.enableScroll(swipeRefresh, enable);
    }

    @Override
    public void onScrollByIndex(int targetPositionIndex, VideoProdModel videoProdModel) {
        // Jumps without animation, then makes the controller play that position with the model's
        // URL, then applies the model's side effects.
        layoutManager.scrollToPosition(targetPositionIndex);
        playerController.switchPlayingPosition(targetPositionIndex, VideoProdModel.getVideoValidUrl(videoProdModel));
        notifyVideoModelChanged(videoProdModel);
        updateToolbarRight(videoProdModel);
    }

    private void translationSurface(float translationY) {
        // Null once the view is destroyed, since late scroll or model callbacks can still arrive.
        // The pause icon moves with the surface so it stays centered on the video.
        if (layoutSurfaceGroup == null) {
            return;
        }
        layoutSurfaceGroup.setTranslationY(translationY);
        ivVideoControl.setTranslationY(translationY);
    }

    private void showShareBottomDialog(final VideoProdModel data, boolean isHaveShare) {
        // `isHaveShare` true builds the "more" variant. The delete listener is attached in both
        // cases.
        ShareBottomDialogFrag shareDialogFrag = ShareBottomDialogFrag.build(isHaveShare);
        shareDialogFrag.setOnDialogItemClickListener(new ShareBottomDialogFrag.OnDialogItemClickListener() {
            @Override
            public void onShareClickWechatLine() {
                presenter.toShareByWechatLine(data);
            }

            @Override
            public void onShareClickWechatFriend() {
                presenter.toShareByWechatFriend(data);
            }

            @Override
            public void onShareClickQQ() {
                presenter.toShareByQQ(data);
            }

            @Override
            public void onShareClickWeibo() {
                presenter.toShareByWeibo(data);
            }
        });

        shareDialogFrag.setOnDialogMoreItemClickListener(new ShareBottomDialogFrag.OnDialogMoreItemClickListener() {
            @Override
            public void onMoreDeleteClick() {
                presenter.toDeleteVideo(data);
            }
        });
        shareDialogFrag.open(getFragmentManager(), ShareBottomDialogFrag.TAG);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onLocationSuccess(LocationModel locationModel) {
        LLogger.d(locationModel);

        // Returns when no labels are registered, because there is nothing to update.
        if (CheckUtils.isEmpty(locationStateViewMap)) {
            return;
        }

        Iterator<VideoProdModel> iterator = locationStateViewMap.keySet().iterator();

        while (iterator.hasNext()) {

            VideoProdModel videoProdModel = iterator.next();
            LocationStateView stateView = locationStateViewMap.get(videoProdModel);

            // Not null-checked, because `onPutStateView` only registers models whose shop has a
            // non-empty address.
            ProdVideoItemBean.ShopBean shopBean = videoProdModel.getShop();

            // Formats the distance from the current fix to the shop's latitude and longitude for
            // each attached label.
            String distance = LocationUtils.formatDistance(locationModel, shopBean.getLatitude(), shopBean.getLongitude());
            stateView.updateShow("距离 " + distance);
        }

    }

    @Override
    public void onLocationFail(Throwable throwable) {

    }

    private void addItemStateView(VideoProdModel videoProdModel, LocationStateView locationStateView) {
        // Called on attach. Keyed by model, so re-attaching the same model overwrites its earlier
        // label.
        locationStateViewMap.put(videoProdModel, locationStateView);
    }

    private void removeStateView(VideoProdModel videoProdModel) {
        locationStateViewMap.remove(videoProdModel);
    }

    //处理点赞逻辑
    private static VideoProdModel handleToggleNewState(VideoProdModel videoProdModel) {
        // Mutates the model in place and returns it. For example, unliked with 5 becomes liked
        // with 6, and a null count becomes 1. Calling it again reverses the change, which the undo
        // callback relies on.
        final boolean isNewLiked = !videoProdModel.isLiked();
        final int number = (isNewLiked) ? 1 : -1;
        Integer goodNumber = videoProdModel.getGoodNumber();
        videoProdModel.setGoodNumber((goodNumber == null ? 0 : goodNumber) + number);
        videoProdModel.setLiked(isNewLiked);
        return videoProdModel;
    }

    private void dispatchVideoClick() {
        // A tap on an item toggles pause. The resulting `onPlayStateChanged` callback drives the
        // pause icon.
        playerController.togglePaused();
        updateKeepScreenOn();
    }

    private void notifyVideoModelChanged(@NonNull VideoProdModel videoProdModel) {
        // Runs whenever the playing item changes. It notifies the presenter first, and that part
        // still runs after the view is gone.
        String newValidUrl = VideoProdModel.getVideoValidUrl(videoProdModel);
        presenter.toLoadMore(videoProdModel);

        Log.d(TAG, "userId " + videoProdModel.getUserId() + ", videoUrl " + newValidUrl);
        if (recyclerContainer == null) {
            return;
        }
        // The new item is snapped into place, so accumulated scroll and surface translation start
        // again from 0.
        sumDy = 0;
        translationSurface(0);
        updateToolbarRight(videoProdModel);
    }

    private void updateKeepScreenOn() {
    }

    // some utils---------------------------------------------------------------------------------
    private VideoProdModel getFirstAccordData(final int scrollState) {
        // Only an idle list has a settled page. During a drag or fling this returns null.
        if (scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            return null;
        }

        final int firstAccordPosition = layoutManager.findFirstVisibleItemPosition();
        // With no visible item the position is -1. `findViewByPosition` then yields null, and null
        // is returned.
        View firstAccordView = layoutManager.findViewByPosition(firstAccordPosition);
        if (firstAccordView == null) {
            return null;
        }

        RecyclerView.ViewHolder holder = null;
        VideoProdModel firstAccordData = null;
        final int top = firstAccordView.getTop();
        // Only a page whose top lies exactly at 0 counts, so a partly scrolled page gives null.
        if (top == 0) {
            holder = recyclerContainer.getChildViewHolder(firstAccordView);
            firstAccordData = adapter.getNormalData(holder);
            if (firstAccordData != null) {
                return firstAccordData;
            }
        }
        return null;
    }

    private void updateToolbarRight(VideoProdModel videoProdModel) {
        if (layoutToolbarRight == null) {
            return;
        }
        Integer templateId = videoProdModel.getTemplateId();
        // Shows the follow-shoot action only for a non-null, non-zero template id. INVISIBLE keeps
        // its layout space so the toolbar does not shift.
        if (templateId != null && templateId != 0) {
            layoutToolbarRight.setVisibility(View.VISIBLE);
        } else {
            layoutToolbarRight.setVisibility(View.INVISIBLE);
        }
    }

    // some inner class============================================================================
    private class RecyclerAdapter extends BaseRecyclerTypeAdapter {

        private final boolean showMoreOperate;
        private final boolean showShop;
        Integer playingPositionRendered;

        public RecyclerAdapter(Context context, boolean showMoreOperate, boolean showShop) {
            super(context);
            this.showMoreOperate = showMoreOperate;
            this.showShop = showShop;
        }

        public void initData(VideoProdModel videoProdModel) {
            // The single-model overload replaces all items with one and notifies a full refresh
            // itself.
            typeMaintainer.replace(NormalViewHolder.ID, videoProdModel);
            this.notifyDataSetChanged();
        }

        public void initData(List<VideoProdModel> beanList) {
            typeMaintainer.replace(NormalViewHolder.ID, beanList);
        }

        public void appendData(List<VideoProdModel> image) {
            typeMaintainer.append(NormalViewHolder.ID, image);
        }

        public void appendHeadData(List<VideoProdModel> image) {
            int size = image.size();
            // Inserts from the last element down to the first, each at the front, so the order is
            // kept. For example, [a,b,c] added before [x] gives [a,b,c,x]. An empty list notifies
            // a zero-size range.
            for (int i = size - 1; i >= 0; i--) {
                VideoProdModel videoProdModel = image.get(i);
                typeMaintainer.insertFirst(NormalViewHolder.ID, videoProdModel);
            }
            notifyItemRangeInserted(0, image.size());
        }

        public void notifyItemState(int i) {
            notifyItemChanged(i);
        }

        public VideoProdModel getNormalData(RecyclerView.ViewHolder viewHolder) {
            if (viewHolder instanceof NormalViewHolder) {
                return ((NormalViewHolder) viewHolder).getData();
            }
            return null;
        }

        @Override
        public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            LLogger.d(holder);
            if (holder instanceof NormalViewHolder) {
                NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
                // On attach the item registers its distance label. If it is the playing position,
                // the controller is bound to it again with its URL, so playback follows a
                // re-attached view.
                normalViewHolder.onPutStateView();
                int adapterPosition = holder.getAdapterPosition();
                final int playingPosition = playerController.getPlayingPosition();

                if (adapterPosition == playingPosition) {
                    playerController.bind(holder.getAdapterPosition(), normalViewHolder.getData().getVideoValidUrl());
                }
            }

        }

        @Override
        public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            LLogger.d(holder);
            if (holder instanceof NormalViewHolder) {
                NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
                // Removing the label on detach keeps location updates limited to items that are
                // attached.
                normalViewHolder.onRemoveStateView();
            }
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            switch (viewType) {
                case NormalViewHolder.ID:
                    View commonView = inflate(R.layout.shoot_recycler_item_video_cover_full, parent);
                    return new NormalViewHolder(commonView);
                default:
                    break;
            }
            // View types other than the video item are created by the base adapter.
            return super.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull final BaseViewHolder holder, final int position, @NonNull List<Object> payloads) {
            // Without payloads a full bind runs. With `TAG_PAYLOAD`, only the cover is changed,
            // and it follows the controller's `isFrameRendered` flag rather than this holder's
            // position.
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            } else {
                if (payloads.contains(TAG_PAYLOAD)) {
                    if (holder instanceof NormalViewHolder) {
                        final NormalViewHolder itemHolder = (NormalViewHolder) holder;
                        if (playerController.isFrameRendered) {
                            itemHolder.imageContainer.hide();
                        } else {
                            itemHolder.imageContainer.showImmediately();
                        }
                    }
                }
            }
        }

        @Override
        public boolean onFailedToRecycleView(@NonNull BaseViewHolder holder) {
            if (holder instanceof NormalViewHolder) {
                NormalViewHolder itemHolder = (NormalViewHolder) holder;
                // Resets the cover's fade state. Returning true tells RecyclerView to recycle the
                // holder anyway.
                itemHolder.imageContainer.reset();
            }
            return true;
        }

        private class NormalViewHolder extends BaseViewHolder<VideoProdModel> {
            static final int ID = 2131624165;
            FadeFrameLayout imageContainer;
            ImageView ivVideoCover;
            TextView tvItemComment;
            LinearLayout layoutCommentGroup;
            TextView tvItemAddress;
            TextView tvItemDistance;
            LinearLayout layoutAddressGroup;
            TextView tvItemUserName;
            TextView tvItemContent;
            ImageView ivItemUserAvatar;
            TextView tvItemVideoLike;
            TextView tvItemVideoComment;
            TextView tvItemVideoShare;
            ImageView ivItemVideoMore;
            LinearLayout layoutVideoInfoGroup;

            LocationStateView locationStateView;

            public NormalViewHolder(View itemView) {
                super(itemView);
            }

            @Override
            protected void onFindView(View itemView) {
                imageContainer = (FadeFrameLayout) itemView.findViewById(R.id.container_img);
                ivVideoCover = (ImageView) itemView.findViewById(R.id.iv_video_cover);
                tvItemComment = (TextView) itemView.findViewById(R.id.tv_item_comment);
                layoutCommentGroup = (LinearLayout) itemView.findViewById(R.id.layout_comment_group);
                tvItemAddress = (TextView) itemView.findViewById(R.id.tv_item_address);
                tvItemDistance = (TextView) itemView.findViewById(R.id.tv_item_distance);
                layoutAddressGroup = (LinearLayout) itemView.findViewById(R.id.layout_address_group);
                tvItemUserName = (TextView) itemView.findViewById(R.id.tv_item_user_name);
                tvItemContent = (TextView) itemView.findViewById(R.id.tv_item_content);
                ivItemUserAvatar = (ImageView) itemView.findViewById(R.id.iv_item_user_avatar);
                tvItemVideoLike = (TextView) itemView.findViewById(R.id.tv_item_video_like);
                tvItemVideoComment = (TextView) itemView.findViewById(R.id.tv_item_video_comment);
                tvItemVideoShare = (TextView) itemView.findViewById(R.id.tv_item_video_share);
                ivItemVideoMore = (ImageView) itemView.findViewById(R.id.iv_item_video_more);
                layoutVideoInfoGroup = (LinearLayout) itemView.findViewById(R.id.layout_video_info_group);
                // Wraps the distance text. This wrapper is what gets registered in
                // `locationStateViewMap`.
                locationStateView = new LocationStateView(tvItemDistance);

                // When the navigation bar is transparent, the comment bar is padded so it is not
                // covered.
                if (WindowsController.isTransparentNavigationBar(getActivity())) {
                    WindowsController.fitNavigationBar(layoutCommentGroup);
                }
            }

            @Override
            protected void onBindView(View parent) {
                // `showMoreOperate` makes the "more" button and the share button mutually
                // exclusive.
                ivItemVideoMore.setVisibility(showMoreOperate ? View.VISIBLE : View.GONE);
                tvItemVideoShare.setVisibility(showMoreOperate ? View.GONE : View.VISIBLE);

                // These handlers read the holder's `data` field at click time, so they act on
                // whichever model is bound at that moment.
                parent.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        dispatchVideoClick();
                    }
                });

                ivItemUserAvatar.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        presenter.toUserInfo();
                    }
                });

                tvItemVideoLike.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        // The like is toggled locally before the request is sent. The undo
                        // callback keeps the model and this position so a failed request can
                        // reverse it.
                        data = handleToggleNewState(data);
                        presenter.toLikeVideo(data.getId(), data.isLiked(), new MyLikeUndoCallback(data, holderPosition));
                        updateViewWithState(data);
                    }
                });

                tvItemVideoComment.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        presenter.toShowComment(data);
                    }
                });

                tvItemVideoShare.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        showShareBottomDialog(data, false);
                    }
                });

                ivItemVideoMore.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        showShareBottomDialog(data, true);
                    }
                });

                tvItemComment.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        presenter.toInputComment(data);
                    }
                });

                layoutAddressGroup.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        presenter.toShopDetail(data);
                    }
                });
            }

            @Override
            public void onBindData(final VideoProdModel model, int position, final int adapterPosition) {
                LLogger.d(VideoProdModel.getVideoValidUrl(model));

                // The snapshot cover is loaded on every bind. It hides the shared texture until a
                // frame renders.
                ImageLoadBuilder.load(ivVideoCover, VideoProdModel.getVideoValidSnapshot(model))
                        .setSrcType(3)
                        .build();

                // The cover is hidden only for the playing position after its first frame. Every
                // other item shows its cover at once.
                if (adapterPosition == playerController.getPlayingPosition() && playerController.isFrameRendered) {
                    imageContainer.hideImmediately();
                } else {
                    imageContainer.showImmediately();
                }

                updateViewWithState(model);

                ProdVideoItemBean.ShopBean shopBean = model.getShop();
                // The address row needs the `showShop` flag, a shop and a non-empty shop name.
                if (showShop && shopBean != null && !CheckUtils.isEmpty(shopBean.getName())) {
                    layoutAddressGroup.setVisibility(View.VISIBLE);
                    tvItemAddress.setText(shopBean.getName());
                } else {
                    layoutAddressGroup.setVisibility(View.GONE);
                }

                ProdVideoItemBean.UserBean user = model.getUser();

                //没有用户就不显示底部文章被块
                if (user == null || CheckUtils.isEmpty(user.getNickname())) {
                    // Without a nickname, the name and the info group (avatar and counters) are
                    // hidden. INVISIBLE keeps their layout space.
                    tvItemUserName.setVisibility(View.INVISIBLE);
                    layoutVideoInfoGroup.setVisibility(View.INVISIBLE);
                } else {
                    tvItemUserName.setVisibility(View.VISIBLE);
                    tvItemUserName.setText("@" + user.getNickname());
                    layoutVideoInfoGroup.setVisibility(View.VISIBLE);
                    ImageLoadBuilder.load(ivItemUserAvatar, user.getAvatar())
                            .setDrawablePlace(R.drawable.ic_placeholder_avatar)
                            .setSrcType(4)
                            .build();

                    tvItemVideoComment.setText(String.valueOf(model.getCommentNumber()));
                    tvItemVideoShare.setText(String.valueOf(model.getShareNumber()));

                    tvItemVideoShare.setVisibility(showMoreOperate ? View.GONE : View.VISIBLE);
                    ivItemVideoMore.setVisibility(showMoreOperate ? View.VISIBLE : View.GONE);
                }

                // The comment bar is shown only for models that have an id.
                if (model.getId() != null) {
                    layoutCommentGroup.setVisibility(View.VISIBLE);
                } else {
                    layoutCommentGroup.setVisibility(View.INVISIBLE);
                }

                String content = model.getContent();

                if (CheckUtils.isEmpty(content)) {
                    tvItemContent.setVisibility(View.GONE);
                } else {
                    tvItemContent.setVisibility(View.VISIBLE);
                    tvItemContent.setText(content);
                }

            }

            /**
             * Registers the label only when the shop has an address. Otherwise it clears any stale
             * distance text left from an earlier model.
             */
            private void onPutStateView() {
                ProdVideoItemBean.ShopBean shopBean = data.getShop();

                if (shopBean == null || CheckUtils.isEmpty(shopBean.getAddress())) {
                    locationStateView.clear();
                    return;
                }

                addItemStateView(data, locationStateView);
            }

            private void onRemoveStateView() {
                removeStateView(data);
            }

            private void updateViewWithState(VideoProdModel model) {
                // Shows the like count and the selected state. The like click calls this right
                // after toggling, so the change appears before the request finishes.
                tvItemVideoLike.setText(String.valueOf(data.getGoodNumber()));

                tvItemVideoLike.setSelected(model.isLiked());
            }

            /**
             * Keeps the liked model and the position it was clicked at, for reversing a failed
             * like.
             */
            private class MyLikeUndoCallback implements UndoOperateCallback {
                private VideoProdModel model;
                private int targetPosition;

                public MyLikeUndoCallback(VideoProdModel model, int targetPosition) {
                    this.model = model;
                    this.targetPosition = targetPosition;
                }

                @Override
                public void undo() {

                    // Toggles the model a second time, restoring both the flag and the count, then
                    // rebinds the stored position.
                    handleToggleNewState(model);
                    RecyclerAdapter.this.notifyItemState(targetPosition);
                }
            }

        }
    }

    /**
     * Adds up the vertical scroll and moves the surface the opposite way. For example, dy of 120
     * then 80 gives `sumDy` 200 and a surface at -200 px.
     */
    private class RecyclerOnScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            sumDy = sumDy + dy;
            translationSurface(-sumDy);
        }
    }

}
