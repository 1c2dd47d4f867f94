/*
 * Shows videos one per full page in a vertically snapping RecyclerView, with one shared
 * SurfaceView playing the video of the page at rest. While the list scrolls, the surface is
 * shifted by the same distance so it moves with the page. When scrolling settles on an aligned
 * page, the offset is cleared and that page's URL is played. The player reports the URL it plays
 * back to the adapter, which hides that row's cover image. The presenter must call
 * onShowItemOperate before any data arrives, because that call creates the adapter and decides
 * whether rows show share buttons or the toolbar delete.
 */
package com.ralnodor.module.shoot.presenter.play;

import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.licola.llogger.LLogger;
import com.licola.route.annotation.Route;
import com.licola.route.api.RouteRequest;
import com.licola.route.api.source.ActivitySource;
import com.ralnodor.base.commonality.adapter.BaseViewHolder;
import com.ralnodor.base.commonality.view.RecyclerViewOnScrollRequestListener;
import com.ralnodor.base.commonality.view.RecyclerViewUtils;
import com.ralnodor.base.commonality.view.SwipeRefreshUtils;
import com.ralnodor.base.image.ImageLoadBuilder;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.R2;
import com.ralnodor.module.shoot.base.activity.BaseViewActivityImp;
import com.ralnodor.module.shoot.component.adapter.BaseRecyclerTypeAdapter;
import com.ralnodor.module.shoot.component.control.VideoPlayerControl;
import com.ralnodor.module.shoot.component.frag.SingleButtonDialogFragment;
import com.ralnodor.module.shoot.data.model.VideoProdModel;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.utils.ShareHelper;

import java.util.List;

/**
 * Routed under the path play; getPresenter builds the presenter with the shared EnvManager.
 */
@Route(path = "play")
public class VideoPlayViewAty extends BaseViewActivityImp<VideoPlayContract.Presenter>
        implements VideoPlayContract.View {

    @BindView(R2.id.layout_surface_group)
    FrameLayout layoutSurfaceGroup;
    @BindView(R2.id.surface_view)
    SurfaceView surfaceView;
    @BindView(R2.id.iv_video_control)
    ImageView ivVideoControl;

    @BindView(R2.id.layout_toolbar_group)
    FrameLayout layoutToolbarGroup;
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.iv_toolbar_left)
    ImageView ivToolbarLeft;
    @BindView(R2.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R2.id.tv_toolbar_right)
    TextView tvToolbarRight;
    @BindView(R2.id.iv_toolbar_right)
    ImageView ivToolbarRight;

    @BindView(R2.id.layout_toolbar_left)
    FrameLayout layoutToolbarLeft;
    @BindView(R2.id.layout_toolbar_right)
    FrameLayout layoutToolbarRight;
    @BindView(R2.id.layout_toolbar_root)
    LinearLayout layoutToolbarRoot;
    @BindView(R2.id.toolbar_center)
    LinearLayout toolbarCenter;

    @BindView(R2.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R2.id.recycler_container)
    RecyclerView recyclerContainer;

    /**
     * Kept to find the first visible row and to jump to a row in onScrollByIndex.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Null until onShowItemOperate runs, and replaced, along with its rows, each time that method
     * runs.
     */
    private RecyclerAdapter adapter;
    /**
     * Owns playback on surfaceView and reports play events through PlayStateListener.
     */
    private VideoPlayerControl videoPlayerControl;

    @Override
    protected int getLayoutId() {
        return R.layout.shoot_aty_play;
    }

    @NonNull
    @Override
    public VideoPlayContract.Presenter getPresenter() {
        return new VideoPlayPresenter(this, EnvManager.getEnvManager());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // The screen stays on during playback, and the window background is black behind the
        // video.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        window.setBackgroundDrawableResource(R.color.black);

        ivToolbarLeft.setImageResource(R.drawable.play_top_icon_back);
        ivToolbarRight.setVisibility(View.VISIBLE);
        ivToolbarRight.setImageResource(R.drawable.preview_top_icon_delete_wihte);

        layoutManager = new LinearLayoutManager(mContext);

        recyclerContainer.setLayoutManager(layoutManager);

        // Pull-to-refresh reloads from the start, while the scroll request listener below asks for
        // the next page.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.toInitData();
            }
        });

        RecyclerViewUtils.addScrollRequestListener(recyclerContainer, new RecyclerViewOnScrollRequestListener.OnScrollRequestListener() {
            @Override
            public void onRequest() {
                presenter.toAppendData();
            }
        });

        // PagerSnapHelper settles every fling on one item, which lets getCurRecyclerPagePosition
        // expect the first visible item's top at 0.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recyclerContainer);

        recyclerContainer.addOnScrollListener(new RecyclerOnScrollListener());

        videoPlayerControl = new VideoPlayerControl(mContext, surfaceView, ivVideoControl, null,
                new PlayStateListener());
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoPlayerControl.onPause(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoPlayerControl.onDestroy();
    }

    @OnClick({R2.id.iv_toolbar_right})
    public void onToolbarRightClick(View view) {
        // Deleting needs a page that is at rest and aligned; mid-scroll the position is null and
        // only a toast is shown. A row that is not a VideoProdModel gives a null model, which the
        // presenter answers with its exception toast.
        Integer curRecyclerPagePosition = getCurRecyclerPagePosition(recyclerContainer.getScrollState());

        if(curRecyclerPagePosition != null){
            VideoProdModel normalData = adapter.getNormalData(curRecyclerPagePosition);
            presenter.toDeleteVideo(normalData);
        }else {
            showToast("不能在滑动时操作");
        }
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
    public void onDataEnd(boolean hasMore) {
        adapter.notifyFooter(hasMore);
    }

    @Override
    public void onErrorInit(boolean isOperateError, String errorMessage) {
        // An initial load error is shown inside the list; append errors only toast and keep the
        // loaded rows.
        adapter.initException(errorMessage);
    }

    @Override
    public void onErrorAppend(String errorMessage) {
        showToast(errorMessage);
    }

    @Override
    public void onLoading(boolean isLoading) {
        SwipeRefreshUtils.delayedLoading(swipeRefresh, isLoading);
    }

    @Override
    public void onScrollByIndex(int index, String videoValidUrl) {
        LLogger.d();
        // scrollToPosition jumps without a drag or settle, so no idle scroll-state change follows,
        // and playback is started directly here.
        layoutManager.scrollToPosition(index);
        prepareVideoPlay(videoValidUrl);
    }

    @Override
    public void onShowItemOperate(boolean showItemOperate) {

        // Template mode (true) hides the toolbar delete, while own works keep it visible. A new
        // adapter is set on each call, so rows loaded before are dropped.
        ivToolbarRight.setVisibility(showItemOperate ? View.GONE : View.VISIBLE);
        adapter = new RecyclerAdapter(mContext, showItemOperate);
        recyclerContainer.setAdapter(adapter);
    }

    private void translationSurface(float dx) {
        // Subtracts the scroll distance from the current offset so the surface follows the
        // content. Two scrolls of dy 30 and 20 give -50, and passing the current offset itself, as
        // the idle handler does, gives -50 - (-50) = 0.
        layoutSurfaceGroup.setTranslationY(layoutSurfaceGroup.getTranslationY() - dx);
    }

    private void toShootUse(View view, VideoProdModel model) {

        // The clicked button is the shared element under the transition name cover, and its
        // options bundle travels in the route request to the presenter.
        ActivityOptionsCompat scaleUpAnime = ActivityOptionsCompat.makeSceneTransitionAnimation(this, view, "cover");
        RouteRequest routeRequest = new RouteRequest.Builder(new ActivitySource(this))
                .putBundle(scaleUpAnime.toBundle())
                .build();

        presenter.toShootByTemplate(routeRequest, model.getTemplateId());
    }

    private void showShareDialog(String shareTargetTitle, final ComponentName finalTargetName) {
        String shareContentSave = getString(R.string.shoot_share_content_save);
        String shareContentFormat = getString(R.string.shoot_share_content_format);
        String shareButtonFormat = getString(R.string.shoot_share_button_format);

        // The message joins the save hint and the target-specific line with a blank line between
        // them; the target title is also formatted into the button text.
        SingleButtonDialogFragment dialogFragment = SingleButtonDialogFragment.build("分享建议"
                , shareContentSave
                        + "\n\n" + String.format(shareContentFormat, shareTargetTitle),
                String.format(shareButtonFormat, shareTargetTitle), true);

        dialogFragment.setOnDialogConfirmClickListener(new SingleButtonDialogFragment.OnDialogConfirmClickListener() {
            @Override
            public void onClick() {
                // Confirming hands the component from ShareHelper to the presenter, which opens it
                // through the router.
                presenter.toOperateShare(finalTargetName);
            }
        });
        dialogFragment.show(getSupportFragmentManager(), SingleButtonDialogFragment.TAG);
    }

    private void dispatchVideoClick() {
        videoPlayerControl.onToggleVideo();
    }

    private void prepareVideoPlay(String videoValidUrl) {
        LLogger.d(videoValidUrl);
        videoPlayerControl.startPlay(videoValidUrl);
    }

    /**
     * 当前RecyclerView非正常滚动中, 返回当前页面位置, 否则返回null
     *
     * @param scrollState {@see RecyclerView#SCROLL_STATE_IDLE}
     */
    private Integer getCurRecyclerPagePosition(int scrollState) {

        // Any drag or settle returns null, so callers only act on a page at rest.
        if (scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            return null;
        }

        // With one item per page, a first visible item whose top is 0 fills the whole page. After
        // a snap to row 4 with top 0 this returns 4, while a top of -120 during a partial view
        // returns null.
        int first = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleView = layoutManager.findViewByPosition(first);
        //逻辑层只有视图可见时操作播放
        if (firstVisibleView == null) {
            return null;
        }

        if (firstVisibleView.getTop() == 0) {
            return first;
        }

        return null;
    }

    private class RecyclerOnScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            LLogger.d(newState);

            // Only the settle point matters here; movement in between is handled in onScrolled.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                Integer curRecyclerPagePosition = getCurRecyclerPagePosition(newState);
                if(curRecyclerPagePosition != null){
                    // Clears the surface offset so the surface lines up with the settled page
                    // before its video starts.
                    translationSurface(layoutSurfaceGroup.getTranslationY());

                    VideoProdModel normalData = adapter.getNormalData(curRecyclerPagePosition);
                    String videoValidUrl = VideoProdModel.getVideoValidUrl(normalData);
                    prepareVideoPlay(videoValidUrl);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // dy is the vertical distance of this scroll step, positive when the content moves up.
            translationSurface(dy);
        }
    }

    private final class PlayStateListener implements VideoPlayerControl.OnPlayStateListener {
        @Override
        public void onVideoPlay(String url, long progress) {
            // Remembering the playing URL and rebinding all rows hides the cover of the row that
            // plays it and shows the covers of the others.
            adapter.notifyPlayingUrl(url);
        }

        @Override
        public void onVideoProgress(boolean isUpdatePlay, long progress) {

        }

        @Override
        public void onVideoPlayTimeout() {
            showToast(R.string.shoot_network_weak);
        }
    }

    private class RecyclerAdapter extends BaseRecyclerTypeAdapter {

        /**
         * Fixed per adapter, so the share-or-single style set in onFindView never changes for a
         * holder.
         */
        private final boolean singleOperate;
        /**
         * The URL last reported by the player; it is null until the first play, and until then
         * every row shows its cover.
         */
        private String playingUrl;

        public RecyclerAdapter(Context context, boolean showItemOperate) {
            super(context);

            singleOperate = showItemOperate;
        }

        public void initData(List<VideoProdModel> data) {
            // Replaces all rows of the normal item type; appendData adds new rows after them.
            typeMaintainer.replace(NormalViewHolder.ID, data);
        }

        public void appendData(List<VideoProdModel> data) {
            typeMaintainer.append(NormalViewHolder.ID, data);
        }

        public void notifyPlayingUrl(String url) {
            playingUrl = url;
            notifyDataSetChanged();
        }

        public VideoProdModel getNormalData(int position) {
            // Any row that is not a VideoProdModel gives null instead of a ClassCastException.
            Object typeData = typeMaintainer.getTypeData(position);
            if (typeData instanceof VideoProdModel) {
                return (VideoProdModel) typeData;
            }
            return null;
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // Only the normal type is built here; other view types go to the base adapter.
            if (viewType == NormalViewHolder.ID) {
                return new NormalViewHolder(inflate(R.layout.shoot_recycler_item_video_page_simple, parent));
            }

            return super.onCreateViewHolder(parent, viewType);
        }

        private class NormalViewHolder extends BaseViewHolder<VideoProdModel> {

            static final int ID = 2131689582;

            ImageView ivVideoCover;
            TextView tvShareGroupTitle;
            ImageView ivItemWechat;
            FrameLayout layoutItemWechat;
            ImageView ivItemQq;
            FrameLayout layoutItemQq;
            ImageView ivItemWeibo;
            FrameLayout layoutItemWeibo;
            ImageView ivItemDouyin;
            FrameLayout layoutItemDouyin;
            LinearLayout layoutShareGroup;
            TextView tvPlayUserAction;
            FrameLayout layoutPlayUserAction;

            public NormalViewHolder(View view) {
                super(view);
            }

            @Override
            protected void onFindView(View view) {
                ivVideoCover = (ImageView) view.findViewById(R.id.iv_video_cover);
                tvShareGroupTitle = (TextView) view.findViewById(R.id.tv_share_group_title);
                ivItemWechat = (ImageView) view.findViewById(R.id.iv_item_wechat);
                layoutItemWechat = (FrameLayout) view.findViewById(R.id.layout_item_wechat);
                ivItemQq = (ImageView) view.findViewById(R.id.iv_item_qq);
                layoutItemQq = (FrameLayout) view.findViewById(R.id.layout_item_qq);
                ivItemWeibo = (ImageView) view.findViewById(R.id.iv_item_weibo);
                layoutItemWeibo = (FrameLayout) view.findViewById(R.id.layout_item_weibo);
                ivItemDouyin = (ImageView) view.findViewById(R.id.iv_item_douyin);
                layoutItemDouyin = (FrameLayout) view.findViewById(R.id.layout_item_douyin);
                layoutShareGroup = (LinearLayout) view.findViewById(R.id.layout_share_group);
                tvPlayUserAction = (TextView) view.findViewById(R.id.tv_play_user_action);
                layoutPlayUserAction = (FrameLayout) view.findViewById(R.id.layout_play_user_action);

                // Template mode hides the share group and shows the action as a filled button with
                // white text; own works show the share group with an outlined, orange-text action.
                if (singleOperate) {
                    layoutShareGroup.setVisibility(View.GONE);
                    tvPlayUserAction.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                    tvPlayUserAction.setBackgroundResource(R.drawable.shoot_selector_corners_x24dp_orange_orange_minor);
                }else {
                    layoutShareGroup.setVisibility(View.VISIBLE);
                    tvPlayUserAction.setTextColor(ContextCompat.getColor(mContext,R.color.orange));
                    tvPlayUserAction.setBackgroundResource(R.drawable.shoot_selector_stroke_x1dp_corners_x24dp_transparent_orange_minor);
                }
            }

            @Override
            protected void onBindView(View view) {
                // A tap anywhere on the page goes to the shared player's toggle, not to a player
                // for this row alone.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dispatchVideoClick();
                    }
                });

                // DebouncingOnClickListener drops repeated clicks that arrive before its posted
                // re-enable runs, so one tap starts one template fetch.
                tvPlayUserAction.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        toShootUse(tvPlayUserAction, data);
                    }
                });

                // One listener serves all four share buttons and picks the target by view id; each
                // branch passes a display title and the package name given to
                // ShareHelper.handleIntent.
                DebouncingOnClickListener onItemClickListener = new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        int id = v.getId();

                        if (R.id.layout_item_wechat == id) {
                            showShareDialog("微信", ShareHelper.handleIntent("com.tencent.mm"));
                        } else if (R.id.layout_item_qq == id) {
                            showShareDialog("QQ", ShareHelper.handleIntent("com.tencent.mobileqq"));
                        } else if (R.id.layout_item_weibo == id) {
                            showShareDialog("微博", ShareHelper.handleIntent("com.sina.weibo"));
                        } else if (R.id.layout_item_douyin == id) {
                            showShareDialog("抖音", ShareHelper.handleIntent("com.ss.android.ugc.aweme"));
                        }

                    }
                };

                layoutItemWechat.setOnClickListener(onItemClickListener);
                layoutItemQq.setOnClickListener(onItemClickListener);
                layoutItemWeibo.setOnClickListener(onItemClickListener);
                layoutItemDouyin.setOnClickListener(onItemClickListener);
            }

            @Override
            public void onBindData(VideoProdModel data, int position, int type) {

                // The use-template action shows only for videos that carry a template id.
                layoutPlayUserAction.setVisibility(data.getTemplateId() != null ? View.VISIBLE : View.GONE);

                String videoValidUrl = VideoProdModel.getVideoValidUrl(data);
                LLogger.d(videoValidUrl);
                // Example: while URL A plays, the row for A hides its cover and every other row
                // loads its snapshot; before any play, playingUrl is null and all covers show.
                if (playingUrl == null || !playingUrl.equals(videoValidUrl)) {

                    ivVideoCover.setVisibility(View.VISIBLE);
                    ImageLoadBuilder.load(ivVideoCover, VideoProdModel.getVideoValidSnapshot(data))
                            .setSrcType(3)
                            .build();
                } else {
                    ivVideoCover.setVisibility(View.GONE);
                }
            }
        }
    }
}
