/*
 * Shows a pull-to-refresh list of followed video posts, each laid out as a portrait or landscape
 * card, and drives autoplay, like, share, comment and shop navigation from it. The presenter
 * pushes data in through the View callbacks (init, append, end-of-data, error and loading hooks),
 * which the inner RecyclerAdapter turns into typed sections and change notifications. An
 * AdapterPlayerController takes the adapter as its position finder, and its callback asks for
 * payload-only rebinds that show or hide each card's cover over the video surface. While a card is
 * attached, its distance label sits in a shared map, and when the list comes to rest a location
 * request refreshes every label in that map.
 */
package com.ralnodor.module.shoot.presenter.prod.follow;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.licola.llogger.LLogger;
import com.ralnodor.base.commonality.adapter.BaseViewHolder;
import com.ralnodor.base.commonality.adapter.TypeSection;
import com.ralnodor.base.commonality.function.UndoOperateCallback;
import com.ralnodor.base.commonality.utils.CheckUtils;
import com.ralnodor.base.commonality.utils.TimeUtils;
import com.ralnodor.base.commonality.view.RecyclerViewScrollUpListener;
import com.ralnodor.base.commonality.view.RecyclerViewUtils;
import com.ralnodor.base.commonality.view.SwipeRefreshUtils;
import com.ralnodor.base.commonality.view.TimeDebouncingOnClickListener;
import com.ralnodor.base.commonality.view.widget.DetachRecyclerView;
import com.ralnodor.base.commonality.view.widget.SquareFrameLayout;
import com.ralnodor.base.image.ImageLoadBuilder;
import com.ralnodor.base.location.LocationEnvManager;
import com.ralnodor.base.location.LocationModel;
import com.ralnodor.base.location.LocationUtils;
import com.ralnodor.base.location.OnLocationListener;
import com.ralnodor.base.network.exception.TokenLackException;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.base.frag.PagerLifecycleFragment;
import com.ralnodor.module.shoot.component.adapter.BaseRecyclerTypeAdapter;
import com.ralnodor.module.shoot.component.adapter.holder.LackTokenExceptionViewHolder;
import com.ralnodor.module.shoot.component.exoplayer.AdapterPlayerController;
import com.ralnodor.module.shoot.component.frag.ShareBottomDialogFrag;
import com.ralnodor.module.shoot.component.view.FadeFrameLayout;
import com.ralnodor.module.shoot.component.view.LocationStateView;
import com.ralnodor.module.shoot.component.view.SimpleCommentView;
import com.ralnodor.module.shoot.data.bean.ProdVideoItemBean;
import com.ralnodor.module.shoot.data.model.VideoProdModel;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.event.init.InitShopInfoEvent;
import com.ralnodor.module.shoot.presenter.login.dialog.LoginFastViewDialog;
import com.ralnodor.module.shoot.utils.TemplateHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class ProdFollowViewFrag extends PagerLifecycleFragment<ProdFollowContract.Presenter>
        implements ProdFollowContract.View,OnLocationListener {

    /**
     * Fraction of the first visible child's height that must be scrolled above the top edge before
     * findPositionToPlay moves to the second child; e.g. a 200 px child with top -130 is 0.65 off
     * screen, so the next child is picked.
     */
    private static final float VISIBLE_LIMIT_RATIO = 0.6f;

    /**
     * Filled by view binding during super.onCreateView; onCreateView relies on both being set
     * before it wires the adapter and listeners.
     */
    @BindView(R.id.recycler_container)
    DetachRecyclerView recyclerContainer;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * Created per view in onCreateView; it also serves as the player controller's
     * PlayPositionFinder.
     */
    private RecyclerAdapter adapter;
    /**
     * Read by findPositionToPlay to measure the first attached children.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Fetched once in onCreate; this fragment is registered as its listener only between onResume
     * and onPause.
     */
    private LocationEnvManager envLocationManger;

    /**
     * Maps the models of currently attached cards that have a shop address to the label showing
     * their distance. Entries are added on attach and removed on detach, so onLocationSuccess only
     * touches attached cards; keys rely on VideoProdModel's equals and hashCode, so equal models
     * share one entry.
     */
    private Map<VideoProdModel, LocationStateView> locationStateViewMap = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.shoot_include_swipe_recycler;
    }

    @NonNull
    @Override
    public ProdFollowContract.Presenter getPresenter() {
        // A fresh presenter bound to this view and the shared EnvManager instance.
        return new ProdFollowPresenter(this, EnvManager.getEnvManager());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        envLocationManger = EnvManager.getEnvManager().getEnvLocationManger();
    }

    /**
     * Created in onCreateView after the adapter, since it takes the adapter as its position
     * finder; it is reset whenever list data is rebuilt or cleared.
     */
    private AdapterPlayerController playerController;
    /**
     * Payload marker for partial rebinds that only toggle a card's cover; onBindViewHolder
     * recognises it and skips the full bind.
     */
    private static final Object TAG_PAYLOAD = "TAG_PAYLOAD";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bound views are used immediately below, so the super call that inflates the layout
        // must come first.
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        adapter = new RecyclerAdapter(mContext);
        recyclerContainer.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(mContext);
        recyclerContainer.setLayoutManager(layoutManager);

        // A pull gesture reloads from the start through the presenter; the spinner is then driven
        // by onLoading.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.toInitData();
            }
        });
        // The scroll hook from RecyclerViewUtils requests the next page via toAppendData; the
        // result comes back through onAppendData or onErrorAppend.
        RecyclerViewUtils.addOnScrollListener(recyclerContainer, new RecyclerViewScrollUpListener.OnScrollUpListener() {
            @Override
            public void onRecyclerScrollUp() {
                presenter.toAppendData();
            }
        });
        // Distances are refreshed only once a scroll settles, not during motion.
        recyclerContainer.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    showRecyclerItemLocation();
                }
            }
        });

        // The controller is given the pager lifecycle owner, the list and the adapter; its
        // callback is attached right after so no position change goes unreported.
        playerController = new AdapterPlayerController(container.getContext(), viewPagerLifeCycleOwner, recyclerContainer, true, adapter);
        playerController.setCallback(callback);

        return inflate;
    }

    /**
     * Keeps cover visibility in sync with playback by requesting TAG_PAYLOAD rebinds of the
     * affected rows.
     */
    AdapterPlayerController.Callback callback = new AdapterPlayerController.Callback() {
        @Override
        public void onPlayPositionChanged(int prePosition, int currentPosition) {
            // -1 means nothing was playing before; otherwise the old row is rebound so its cover
            // state is re-evaluated.
            if (prePosition != -1) {
                adapter.notifyItemChanged(prePosition, TAG_PAYLOAD);
            }
        }

        @Override
        public void onRenderedFirstFrame() {
            // Once the first frame is on screen, the playing row is rebound so the payload branch
            // can hide its cover.
            int playingPosition = playerController.getPlayingPosition();
            if (playingPosition >= 0) {
                adapter.notifyItemChanged(playingPosition, TAG_PAYLOAD);
            }
        }

        @Override
        public void onPlayerGone() {
            // The playing row is refreshed here only when AdapterPlayerController reports the
            // texture view as unstable, so its cover state is re-evaluated after the player goes
            // away.
            if (AdapterPlayerController.isTextureViewUnstable()) {
                int playingPosition = playerController.getPlayingPosition();
                if (playingPosition >= 0) {
                    adapter.notifyItemChanged(playingPosition, TAG_PAYLOAD);
                }
            }

        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onClearData() {
        // An empty message puts the adapter into its exception state and clears its cache, so the
        // next onInitData takes the full rebuild path.
        adapter.initException("");
        playerController.reset(true);
    }

    @Override
    public void backToTop() {
        super.backToTop();
        RecyclerViewUtils.quickToTop(recyclerContainer);
    }

    /**
     * 列表停止滚动且可见时，刷新各列表项的定位距离
     */
    private void showRecyclerItemLocation() {
        // Skipped while this page is not the visible pager page.
        if (!getUserVisibleHint()) {
            return;
        }
        // Only a settled, existing list triggers a location request.
        if (recyclerContainer == null || recyclerContainer.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        // With no attached card holding a shop address there are no labels to update.
        if (CheckUtils.isEmpty(locationStateViewMap)) {
            return;
        }
        //开启定位,更新地址数据
        envLocationManger.startLocation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, so location results do not reach the fragment while it is
        // paused.
        envLocationManger.registerLocationListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        envLocationManger.unresigerLocationListener(this);
    }

    @Override
    public void onShowLogin() {
        // Called by the presenter when an action needs a logged-in user.
        LoginFastViewDialog.create().open(getFragmentManager(),LoginFastViewDialog.TAG);
    }

    /**
     * 刷新页面状态
     */
    @Override
    public void onNotifyPageState() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAppendData(List<VideoProdModel> data) {
        // The adapter reads its row count, removes the 2131624145 section and announces the new
        // rows as inserted from that count.
        adapter.appendData(data);
    }

    @Override
    public void onDataEnd(boolean isEnd) {
        // isEnd picks which hint section replaces the 2131624145 section.
        adapter.notifyFooter(isEnd);
    }

    @Override
    public void onErrorAppend(String ex) {
        // Append failures only show a toast; rows already shown stay.
        showToast(ex);
    }

    @Override
    public void onInitData(List<VideoProdModel> data) {
        // initData may update in place when the new list contains the old one as a contiguous
        // block; the player is reset without arguments afterwards either way.
        adapter.initData(data);
        playerController.reset();
    }

    @Override
    public void onErrorInit(boolean isCache, String ex) {
        // Shows the error state and drops the adapter cache.
        adapter.initException(ex);
        playerController.reset(true);
    }

    @Override
    public void onErrorInit(boolean isCache, String ex, Throwable e) {
        // A missing-token failure shows the lack-token row, whose click calls presenter.toLogin;
        // other errors take the two-argument path. The player reset below runs on both branches.
        if (e instanceof TokenLackException) {
            adapter.initLackTokenException(ex);
        } else {
            onErrorInit(isCache, ex);
        }
        playerController.reset(true);
    }

    @Override
    public void onLoading(boolean isLoading) {
        SwipeRefreshUtils.delayedLoading(swipeRefresh, isLoading);
    }

    /**
     * 定位成功！进行地址倒算更新地址
     */
    @Override
    public void onLocationSuccess(LocationModel locationModel) {
        if (CheckUtils.isEmpty(locationStateViewMap)) {
            return;
        }
        // Each key was added by onPutStateView only after it checked that the shop is non-null, so
        // each label gets the distance from this fix to its shop's coordinates.
        Set<VideoProdModel> modelSet = locationStateViewMap.keySet();
        for (VideoProdModel videoProdModel : modelSet) {
            LocationStateView locationStateView = locationStateViewMap.get(videoProdModel);
            ProdVideoItemBean.ShopBean shopBean = videoProdModel.getShop();
            String distance = LocationUtils.formatDistance(locationModel, shopBean.getLatitude(), shopBean.getLongitude());
            locationStateView.updateShow(distance);
        }
    }

    /**
     * 定位失败，记录日志
     */
    @Override
    public void onLocationFail(Throwable throwable) {
        LLogger.d(throwable);
    }

    /**
     * 移除当前显示的定位显示器
     */
    private void removeStateView(VideoProdModel data) {
        locationStateViewMap.remove(data);
    }

    /**
     * 添加定位框给处理队列
     */
    private void addItemStateView(VideoProdModel data, LocationStateView locationStateView) {
        locationStateViewMap.put(data, locationStateView);
    }

    /**
     * The dialog forwards each share target to the presenter with the model captured when the
     * share button was tapped.
     */
    private void showShareBottomDialog(VideoProdModel data) {
        ShareBottomDialogFrag shareBottomDialogFrag = ShareBottomDialogFrag.build(false);
        shareBottomDialogFrag.setOnDialogItemClickListener(new ShareBottomDialogFrag.OnDialogItemClickListener() {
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
        shareBottomDialogFrag.open(getFragmentManager(), ShareBottomDialogFrag.TAG);
    }

    /**
     * 列表适配器，同时负责查找可播放的列表项
     */
    private class RecyclerAdapter extends BaseRecyclerTypeAdapter implements LackTokenExceptionViewHolder.OnClickLackTokenListener, AdapterPlayerController.PlayPositionFinder {

        /**
         * Models in list order as last set by initData plus any appends; initData compares against
         * its first and last entries to choose a partial update, and any exception state empties
         * it.
         */
        private List<VideoProdModel> cache = new ArrayList<>();
        /**
         * Format string for the comment-count label, read once from resources and filled with
         * getCommentNumber in onBindData.
         */
        private final String commentFormat;

        public RecyclerAdapter(Context context) {
            super(context);
            commentFormat = context.getResources().getString(R.string.shoot_action_video_comment_more);
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
            // An empty payload list means a full bind. A TAG_PAYLOAD rebind only flips the cover:
            // hide() when the controller has rendered a frame for this position, showImmediately()
            // otherwise; other payloads are ignored.
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            } else if (payloads.contains(TAG_PAYLOAD)) {
                if (holder instanceof RecyclerAdapter.NormalViewHolder) {
                    RecyclerAdapter.NormalViewHolder normalHolder = (RecyclerAdapter.NormalViewHolder) holder;
                    if (playerController.isVideoFrameRenderedForPosition(position)) {
                        normalHolder.imageContainer.hide();
                    } else {
                        normalHolder.imageContainer.showImmediately();
                    }
                }
            }
        }

        @Override
        public boolean onFailedToRecycleView(@NonNull BaseViewHolder holder) {
            // Resets the cover container and returns true, which tells RecyclerView to recycle the
            // holder anyway.
            if (holder instanceof NormalViewHolder) {
                ((NormalViewHolder) holder).imageContainer.reset();
            }
            return true;
        }

        @Override
        public void notifyFooter(boolean isEnd) {
            // oldCount is the total before the swap, and the change notification targets that
            // index with a count of one.
            int oldCount = typeMaintainer.getTotalCount();
            typeMaintainer.replace(2131624145, isEnd ? hintEndShowLine : hintLoadingHideLine);
            notifyItemRangeChanged(oldCount, 1);
        }

        public void initData(List<VideoProdModel> data) {

            boolean needUpdateAll = true;
            //不是初始化，粗略支持部分更新
            if (!cache.isEmpty()) {
                VideoProdModel minData = cache.get(0);
                VideoProdModel maxData = cache.get(cache.size() - 1);
                int minIndex = data.indexOf(minData);
                int maxIndex = data.indexOf(maxData);
                // The old cache counts as a contiguous block of the new list only if both ends are
                // found by equals and lie exactly cache size minus one apart. Example: cache [B,C]
                // and data [A,B,C,D] give minIndex 1 and maxIndex 2, and 2 - 1 == 1, so A is
                // inserted at the front and D at the end.
                if (minIndex != -1 && maxIndex != -1 && (maxIndex - minIndex) == cache.size() - 1) {
                    needUpdateAll = false;
                    boolean replaceFull = false;
                    // Walking backward from minIndex - 1 while inserting each item at the front
                    // keeps data order: for [A0,A1,B,...] A1 goes in first, then A0 ahead of it.
                    if (minIndex > 0) {
                        int startDataIndex = minIndex - 1;
                        VideoProdModel videoProdModel;
                        while (startDataIndex >= 0) {
                            videoProdModel = data.get(startDataIndex);
                            // The template's screen direction picks the landscape or portrait card
                            // type, and the model id string is passed as the section key.
                            if (TemplateHelper.isLandscape(videoProdModel.getTemplate().getScreenDirection())) {
                                typeMaintainer.insertFirst(LandNormalViewHolder.ID, String.valueOf(videoProdModel.getId()), videoProdModel);
                            } else {
                                typeMaintainer.insertFirst(PortNormalViewHolder.ID, String.valueOf(videoProdModel.getId()), videoProdModel);
                            }
                            startDataIndex--;
                        }
                    }
                    if (maxIndex < data.size() - 1) {
                        // The 2131624145 section is taken out so the new rows are appended before
                        // it, then handed to replaceTypeSection after them, which sets
                        // replaceFull.
                        TypeSection typeSection = typeMaintainer.remove(2131624145);
                        int startDataIndex = maxIndex + 1;
                        VideoProdModel videoProdModel;
                        while (startDataIndex < data.size()) {
                            videoProdModel = data.get(startDataIndex);
                            if (TemplateHelper.isLandscape(videoProdModel.getTemplate().getScreenDirection())) {
                                typeMaintainer.append(LandNormalViewHolder.ID, String.valueOf(videoProdModel.getId()), videoProdModel);
                            } else {
                                typeMaintainer.append(PortNormalViewHolder.ID, String.valueOf(videoProdModel.getId()), videoProdModel);
                            }
                            startDataIndex++;
                        }
                        if (typeSection != null) {
                            typeMaintainer.replaceTypeSection(typeSection);
                            replaceFull = true;
                        }
                    }
                    // Exactly minIndex rows come before the old block, so they are announced as
                    // inserted at 0.
                    if (minIndex > 0) {
                        notifyItemRangeInserted(0, minIndex);
                    }
                    if (maxIndex < data.size() - 1) {
                        // Without the saved section, the tail rows are announced as inserted after
                        // the old block; with it, the row at maxIndex + 1 is reported changed and
                        // the insert range starts one later.
                        if (!replaceFull) {
                            notifyItemRangeInserted(maxIndex + 1, data.size() - maxIndex - 1);
                        } else {
                            notifyItemChanged(maxIndex + 1);
                            notifyItemRangeInserted(maxIndex + 2, data.size() - maxIndex - 1);
                        }
                    }
                }
            }

            // The cache becomes the new list on both paths.
            cache.clear();
            cache.addAll(data);
            if (!needUpdateAll) {
                return;
            }

            // Full rebuild: after the no-argument remove on the type maintainer, every model is
            // added again through replace, and the whole list is redrawn.
            typeMaintainer.remove();
            VideoProdModel videoProdModel;
            for (VideoProdModel videoProdModelTmp : data) {
                videoProdModel = videoProdModelTmp;
                if (TemplateHelper.isLandscape(videoProdModel.getTemplate().getScreenDirection())) {
                    typeMaintainer.replace(LandNormalViewHolder.ID, String.valueOf(videoProdModel.getId()), videoProdModel);
                } else {
                    typeMaintainer.replace(PortNormalViewHolder.ID, String.valueOf(videoProdModel.getId()), videoProdModel);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public void initException(String ex) {
            // Dropping the cache makes the next initData take the full rebuild path.
            super.initException(ex);
            cache.clear();
        }

        @Override
        public void initLackTokenException(String ex) {
            // Same as initException: an empty cache forces a full rebuild on the next initData.
            super.initLackTokenException(ex);
            cache.clear();
        }

        public void appendData(List<VideoProdModel> data) {
            // oldCount is read before the 2131624145 section is removed, and data.size() rows are
            // then announced as inserted from that count.
            cache.addAll(data);
            int oldCount = typeMaintainer.getTotalCount();
            typeMaintainer.remove(2131624145);
            VideoProdModel videoProdModel;
            for (VideoProdModel videoProdModelTmp : data) {
                videoProdModel = videoProdModelTmp;
                if (TemplateHelper.isLandscape(videoProdModel.getTemplate().getScreenDirection())) {
                    typeMaintainer.append(LandNormalViewHolder.ID, String.valueOf(videoProdModel.getId()), videoProdModel);
                } else {
                    typeMaintainer.append(PortNormalViewHolder.ID, String.valueOf(videoProdModel.getId()), videoProdModel);
                }

            }
            notifyItemRangeInserted(oldCount, data.size());
        }

        /**
         * 更新数据
         **/
        private void notifyItemState(int position) {
            // Full rebind of one row; the like undo uses it to redraw the count and selected
            // state.
            notifyItemChanged(position);
        }

        @Override
        public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            LLogger.d(holder);
            if (holder instanceof NormalViewHolder) {
                NormalViewHolder normalHolder = (NormalViewHolder) holder;
                // Attaching puts the card's distance label into the location map when its shop has
                // an address.
                normalHolder.onPutStateView();
                // If the controller has not bound its first video yet and this row is the one it
                // means to play, the surface is bound here so playback can start once the row is
                // attached.
                if (!playerController.isFirstVideoBound() && normalHolder.getAdapterPosition() == playerController.getPlayingPosition()) {
                    playerController.bind(normalHolder.textureView, playerController.getPlayingPosition(), normalHolder.getData().getVideoValidUrl());
                }
            }
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            LLogger.d(holder);
            if (holder instanceof NormalViewHolder) {
                NormalViewHolder normalHolder = (NormalViewHolder) holder;
                // Detaching removes and clears the distance label and resets the cover, so a
                // recycled holder starts without stale state.
                normalHolder.onRemoveStateView();
                normalHolder.onResetView();
            }
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Portrait and landscape cards use separate layouts; the 2131624143 type gets the
            // lack-token holder with this adapter as its click listener; all other types go to the
            // base adapter.
            switch (viewType) {
                case PortNormalViewHolder.ID:
                    return new PortNormalViewHolder(inflate(R.layout.shoot_recycler_item_video_follow_port, parent));
                case LandNormalViewHolder.ID:
                    return new LandNormalViewHolder(inflate(R.layout.shoot_recycler_item_video_follow_land, parent));
                case 2131624143:
                    return new LackTokenExceptionViewHolder(inflate(R.layout.shoot_recycler_item_empty_lack_token, parent)).setListener(this);
                default:
                    return super.onCreateViewHolder(parent, viewType);
            }
        }

        @Override
        public void onClickLackToken() {
            presenter.toLogin();
        }

        @Override
        public int getFirstPlayablePosition() {
            // Returns the smaller of the first portrait and first landscape positions, ignoring a
            // -1 from either side, and -1 only when neither type is present. Example: 3 and 1 give
            // 1; -1 and 4 give 4.
            int firstAdapterPositionForPortrait = typeMaintainer.getFirstAdapterPositionForType(PortNormalViewHolder.ID);
            int firstAdapterPositionForLandscape = typeMaintainer.getFirstAdapterPositionForType(LandNormalViewHolder.ID);
            if (firstAdapterPositionForPortrait == -1) {
                return firstAdapterPositionForLandscape;
            } else if (firstAdapterPositionForLandscape == -1) {
                return firstAdapterPositionForPortrait;
            } else {
                return Math.min(firstAdapterPositionForPortrait, firstAdapterPositionForLandscape);
            }
        }

        @Override
        public AdapterPlayerController.PlayerViewHolder findPositionToPlay() {
            //首个子项滑出超过比例时，改选下一个子项
            int childCount = layoutManager.getChildCount();
            if (childCount <= 0) {
                return null;
            }
            View firstVisibleItem = layoutManager.getChildAt(0);
            if (firstVisibleItem == null) {
                return null;
            }
            int top = firstVisibleItem.getTop();
            int height = firstVisibleItem.getHeight();
            // vpos is 1 only when the first child is scrolled up by at least VISIBLE_LIMIT_RATIO
            // of its height: top -130 of height 200 is 0.65, so the second child is chosen; top
            // -100 is 0.5, so the first is kept.
            int vpos = top <= 0 && ((float) top * -1 / height) >= VISIBLE_LIMIT_RATIO ? 1 : 0;
            LLogger.d(childCount,vpos);
            // With one attached child and vpos 1 there is no candidate, and a non-card holder also
            // gives null.
            if (vpos < childCount) {
                View target = layoutManager.getChildAt(vpos);
                if (target != null) {
                    RecyclerView.ViewHolder viewHolder = recyclerContainer.getChildViewHolder(target);
                    if (viewHolder instanceof RecyclerAdapter.NormalViewHolder) {
                        return (NormalViewHolder) viewHolder;
                    }
                }
            }
            return null;
        }

        @Override
        public boolean isPositionPlayable(int position) {
            // Negative positions and any exception from getType count as not playable; only the
            // two card types can play.
            if (position < 0) {
                return false;
            }
            try {
                int type = typeMaintainer.getType(position);
                return type == PortNormalViewHolder.ID || type == LandNormalViewHolder.ID;
            } catch (Exception e) {
                return false;
            }
        }

        private class PortNormalViewHolder extends NormalViewHolder {

            /**
             * View type used as the section type for portrait cards and matched in
             * onCreateViewHolder.
             */
            private static final int ID = 2131624167;

            public PortNormalViewHolder(View itemView) {
                super(itemView);
            }

        }

        private class LandNormalViewHolder extends NormalViewHolder {

            /**
             * View type used as the section type for landscape cards and matched in
             * onCreateViewHolder.
             */
            private static final int ID = 2131624166;

            public LandNormalViewHolder(View itemView) {
                super(itemView);
            }

        }

        /**
         * Card holder shared by both orientations: it binds one VideoProdModel, gives the player
         * its TextureView, position and URL, and owns the comment and distance helpers built in
         * onFindView.
         */
        private class NormalViewHolder extends BaseViewHolder<VideoProdModel> implements AdapterPlayerController.PlayerViewHolder {

            /**
             * Cover layer over the video surface; hidden once a frame has been rendered for this
             * row and shown otherwise.
             */
            FadeFrameLayout imageContainer;
            ImageView ivItemUserAvatar;
            TextView tvItemUserName;
            TextView tvItemTime;
            TextView tvItemVideoContent;
            ImageView ivItemCover;
            SquareFrameLayout layoutItemCoverGroup;
            TextView tvItemAddress;
            TextView tvItemDistance;
            LinearLayout layoutAddressGroup;
            TextView tvItemVideoShare;
            TextView tvItemVideoLike;
            TextView tvItemVideoComment;
            TextView tvItemVideoCommentMore;
            TextView tvItemCommentUsernameFirst;
            TextView tvItemCommentContentFirst;
            LinearLayout layoutItemCommentFirst;
            TextView tvItemCommentUsernameSecond;
            TextView tvItemCommentContentSecond;
            LinearLayout layoutItemCommentSecond;
            LinearLayout layoutCommentGroup;
            TextureView textureView;

            //状态处理器
            SimpleCommentView simpleCommentViewFirst;
            SimpleCommentView simpleCommentViewSecond;
            LocationStateView locationStateView;

            public NormalViewHolder(View itemView) {
                super(itemView);
            }

            @Override
            protected void onFindView(View inflate) {
                imageContainer = (FadeFrameLayout) inflate.findViewById(R.id.container_img);
                ivItemUserAvatar = (ImageView) inflate.findViewById(R.id.iv_item_user_avatar);
                tvItemUserName = (TextView) inflate.findViewById(R.id.tv_item_user_name);
                tvItemTime = (TextView) inflate.findViewById(R.id.tv_item_time);
                tvItemVideoContent = (TextView) inflate.findViewById(R.id.tv_item_video_content);
                ivItemCover = (ImageView) inflate.findViewById(R.id.iv_item_cover);
                layoutItemCoverGroup = (SquareFrameLayout) inflate.findViewById(R.id.layout_item_cover_group);
                tvItemAddress = (TextView) inflate.findViewById(R.id.tv_item_address);
                tvItemDistance = (TextView) inflate.findViewById(R.id.tv_item_distance);
                layoutAddressGroup = (LinearLayout) inflate.findViewById(R.id.layout_address_group);
                tvItemVideoShare = (TextView) inflate.findViewById(R.id.tv_item_video_share);
                tvItemVideoLike = (TextView) inflate.findViewById(R.id.tv_item_video_like);
                tvItemVideoComment = (TextView) inflate.findViewById(R.id.tv_item_video_comment);
                tvItemVideoCommentMore = (TextView) inflate.findViewById(R.id.tv_item_video_comment_more);
                tvItemCommentUsernameFirst = (TextView) inflate.findViewById(R.id.tv_item_comment_username_first);
                tvItemCommentContentFirst = (TextView) inflate.findViewById(R.id.tv_item_comment_content_first);
                layoutItemCommentFirst = (LinearLayout) inflate.findViewById(R.id.layout_item_comment_first);
                tvItemCommentUsernameSecond = (TextView) inflate.findViewById(R.id.tv_item_comment_username_second);
                tvItemCommentContentSecond = (TextView) inflate.findViewById(R.id.tv_item_comment_content_second);
                layoutItemCommentSecond = (LinearLayout) inflate.findViewById(R.id.layout_item_comment_second);
                layoutCommentGroup = (LinearLayout) inflate.findViewById(R.id.layout_comment_group);
                textureView = (TextureView) inflate.findViewById(R.id.surface_view);
                // The helpers wrap the first and second comment rows and the distance label and
                // are built once per holder.
                simpleCommentViewFirst = new SimpleCommentView(layoutItemCommentFirst, tvItemCommentUsernameFirst, tvItemCommentContentFirst);
                simpleCommentViewSecond = new SimpleCommentView(layoutItemCommentSecond, tvItemCommentUsernameSecond, tvItemCommentContentSecond);
                locationStateView = new LocationStateView(tvItemDistance);
            }

            @Override
            protected void onBindView(View inflate) {
                super.onBindView(inflate);
                // Click handlers are set once per holder and read the holder's data field when
                // they fire, so a rebind to another model is picked up without registering them
                // again.
                ivItemUserAvatar.setOnClickListener(new TimeDebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        presenter.toUserDetail(data);
                    }
                });
                // The cover image and the video surface share one listener that opens the detail
                // with the holder's position.
                TimeDebouncingOnClickListener showDetailListener = new TimeDebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        presenter.toProdDetail(data, holderPosition);
                    }
                };
                ivItemCover.setOnClickListener(showDetailListener);
                textureView.setOnClickListener(showDetailListener);

                TimeDebouncingOnClickListener commentListener = new TimeDebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        presenter.toCommentDetail(data);
                    }
                };
                tvItemVideoCommentMore.setOnClickListener(commentListener);
                tvItemVideoComment.setOnClickListener(commentListener);

                tvItemVideoShare.setOnClickListener(new TimeDebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        showShareBottomDialog(data);
                    }
                });
                tvItemVideoLike.setOnClickListener(new TimeDebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        // handleNewState flips the like flag and count on the model in place
                        // before the request, so the label updates at once; the presenter also
                        // gets an undo callback that flips it back.
                        data = ProdFollowViewFrag.handleNewState(data);
                        // The undo keeps the model and the adapter position captured at click time.
                        // If the list shifts before undo, that index may point elsewhere.
                        presenter.toOperateLike(data, new MyLikeUndoCallback(data, getAdapterPosition()));
                        updateViewWithState(data);
                    }

                    // Undo calls handleNewState again, which reverses the earlier toggle on the
                    // same object, then rebinds the saved row.
                    private class MyLikeUndoCallback implements UndoOperateCallback {

                        private VideoProdModel targetModel;
                        private int targetPosition;

                        public MyLikeUndoCallback(VideoProdModel targetModel, int targetPosition) {
                            this.targetModel = targetModel;
                            this.targetPosition = targetPosition;
                        }

                        @Override
                        public void undo() {
                            //回滚点赞状态
                            ProdFollowViewFrag.handleNewState(targetModel);
                            notifyItemState(targetPosition);
                        }
                    }
                });
                layoutAddressGroup.setOnClickListener(new TimeDebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        // 需要基于当前列表项！
                        int adapterPosition = getAdapterPosition();
                        // -1 means the holder is no longer bound to a position, so the click is
                        // dropped.
                        if (adapterPosition == -1) {
                            return;
                        }
                        // Navigation happens only when the model has a shop id; -1 stands for
                        // none.
                        int shopId = -1;
                        if (data != null && data.getShopId() != null) {
                            shopId = data.getShopId();
                        }
                        if (shopId != -1) {
                            // The shop screen is opened by route and then receives the id through
                            // a sticky event, which EventBus keeps for subscribers that register
                            // later.
                            EnvManager.getEnvManager().getInternalRouteApi().navigation("shop/info");
                            EventBus.getDefault().postSticky(new InitShopInfoEvent(shopId));
                        }
                    }
                });
            }

            @Override
            public void onBindData(VideoProdModel data, int position, int typePosition) {
                // Each optional part below is either filled or hidden or blanked, so state left
                // from a recycled holder is overwritten.
                ImageLoadBuilder.load(ivItemCover, data.getVideoCover()).build();
                updateViewWithState(data);

                // A missing createTime leaves the time label empty.
                Integer createTime = data.getCreateTime();
                String timeStringWrapped = "";
                if (createTime != null) {
                    timeStringWrapped = TimeUtils.mapperFriendlyTimeSecond(createTime);
                }
                tvItemTime.setText(timeStringWrapped);

                ProdVideoItemBean.UserBean user = data.getUser();
                if (user != null) {
                    ImageLoadBuilder.load(ivItemUserAvatar, user.getAvatar())
                            .setDrawablePlace(R.drawable.ic_placeholder_avatar)
                            .setSrcType(4)
                            .build();
                    tvItemUserName.setText(user.getNickname());
                } else {
                    // Without a user the load still runs with a null Uri, so the placeholder
                    // replaces any avatar from a previous bind.
                    ImageLoadBuilder.load(ivItemUserAvatar, (Uri) null)
                            .setDrawablePlace(R.drawable.ic_placeholder_avatar)
                            .setSrcType(4)
                            .build();
                    tvItemUserName.setText("");
                }
                String content = data.getContent();
                if (CheckUtils.isEmpty(content)) {
                    tvItemVideoContent.setVisibility(View.GONE);
                } else {
                    tvItemVideoContent.setVisibility(View.VISIBLE);
                    tvItemVideoContent.setText(content);
                }
                ProdVideoItemBean.ShopBean shop = data.getShop();
                // The address row appears only when the shop has a name.
                if (shop == null || CheckUtils.isEmpty(shop.getName())) {
                    layoutAddressGroup.setVisibility(View.GONE);
                } else {
                    layoutAddressGroup.setVisibility(View.VISIBLE);
                    tvItemAddress.setText(shop.getName());
                }
                List<ProdVideoItemBean.CommentBean> comments = data.getComments();
                if (CheckUtils.isEmpty(comments)) {
                    layoutCommentGroup.setVisibility(View.GONE);
                } else {
                    layoutCommentGroup.setVisibility(View.VISIBLE);
                    // The comment count is formatted with Locale.CHINA.
                    tvItemVideoCommentMore.setText(String.format(Locale.CHINA, commentFormat, data.getCommentNumber()));
                    int documentSize = comments.size();
                    // Two or more comments fill both preview rows, showing only the first two;
                    // exactly one hides the second row.
                    if (documentSize >= 2) {
                        ProdVideoItemBean.CommentBean commentBean = comments.get(0);
                        simpleCommentViewFirst.setData(commentBean.getNickname(), commentBean.getContent());
                        commentBean = comments.get(1);
                        simpleCommentViewSecond.setData(commentBean.getNickname(), commentBean.getContent());
                    } else if (documentSize >= 1) {
                        ProdVideoItemBean.CommentBean commentBean = comments.get(0);
                        simpleCommentViewFirst.setData(commentBean.getNickname(), commentBean.getContent());
                        simpleCommentViewSecond.gone();
                    }
                }
                // Asks with typePosition whether this row already shows video; if so the cover is
                // hidden at once, otherwise shown at once.
                if (playerController.isVideoFrameRenderedForPosition(typePosition)) {
                    imageContainer.hideImmediately();
                } else {
                    imageContainer.showImmediately();
                }
            }

            public void onResetView() {
                imageContainer.reset();
            }

            /**
             * 放置视图进入队列
             */
            private void onPutStateView() {
                // Only cards whose shop has an address are added for distance updates; others get
                // their label cleared.
                ProdVideoItemBean.ShopBean shopBean = data.getShop();
                if (shopBean == null || CheckUtils.isEmpty(shopBean.getAddress())) {
                    locationStateView.clear();
                } else {
                    addItemStateView(data, locationStateView);
                }
            }

            /**
             * 移除队列
             */
            private void onRemoveStateView() {
                locationStateView.clear();
                removeStateView(data);
            }

            /**
             * 更新状态
             */
            private void updateViewWithState(VideoProdModel videoProdModel) {
                // A null count shows as 0, and the selected state of the like label mirrors
                // isLiked.
                Integer goodNumber = videoProdModel.getGoodNumber();
                goodNumber = goodNumber == null ? 0 : goodNumber;
                tvItemVideoLike.setText(String.valueOf(goodNumber));
                tvItemVideoLike.setSelected(videoProdModel.isLiked());
            }

            @Override
            public TextureView getTextureView() {
                return textureView;
            }

            @Override
            public int getPlayingPosition() {
                // The player gets the current adapter position, which RecyclerView reports as -1
                // when the holder is unbound.
                return getAdapterPosition();
            }

            @Override
            public String getVideoUrl() {
                return getData().getVideoValidUrl();
            }
        }

    }

    /**
     * Toggles the like flag on the given model in place, moves the count with it and returns the
     * same object. Example: liked false with 5 becomes liked true with 6, and a null count is
     * taken as 0. Calling it twice restores the model, which the like undo relies on.
     */
    private static VideoProdModel handleNewState(VideoProdModel data) {
        boolean liked = data.isLiked();
        Integer goodNumber = data.getGoodNumber();
        goodNumber = goodNumber == null ? 0 : goodNumber;
        liked = !liked;
        if (liked) {
            goodNumber += 1;
        } else {
            goodNumber -= 1;
        }
        data.setLiked(liked);
        data.setGoodNumber(goodNumber);
        return data;
    }
}
