/*
 * Shows the upload list, where each row is a local video path with a blurred background, a cover
 * and an upload state. The presenter supplies the paths and the set of paths still waiting, while
 * the activity separately listens for progress from the upload mediator while resumed. Each row
 * puts its UploadStateView into a map keyed by path while attached to the window. Waiting-set
 * changes and progress therefore reach only rows on screen, and a row bound later takes its state
 * from the last waiting set.
 */
package com.ralnodor.module.shoot.presenter.upload;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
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
import com.ralnodor.base.commonality.helper.ToolbarHelper;
import com.ralnodor.base.commonality.utils.CheckUtils;
import com.ralnodor.base.commonality.view.SwipeRefreshUtils;
import com.ralnodor.base.commonality.view.widget.DetachRecyclerView;
import com.ralnodor.base.image.ImageLoadBuilder;
import com.ralnodor.component.io.upload.OnUploadStateListener;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.base.activity.BaseViewActivityImp;
import com.ralnodor.module.shoot.component.adapter.BaseRecyclerTypeAdapter;
import com.ralnodor.module.shoot.data.runtime.EnvManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Route(path = "upload/list")
public class UploadListViewAty extends BaseViewActivityImp<UploadListContract.Presenter> implements UploadListContract.View, OnUploadStateListener {

    @BindView(R.id.layout_toolbar_left)
    FrameLayout layoutToolbarLeft;
    @BindView(R.id.layout_toolbar_center)
    LinearLayout layoutToolbarCenter;
    @BindView(R.id.layout_toolbar_right)
    FrameLayout layoutToolbarRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.layout_toolbar_group)
    FrameLayout layoutToolbarGroup;
    @BindView(R.id.layout_toolbar_root)
    LinearLayout layoutToolbarRoot;
    @BindView(R.id.recycler_container)
    DetachRecyclerView recyclerContainer;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    private RecyclerAdapter adapter;

    /**
     * State views of the rows currently attached, keyed by path; it holds at most one view per
     * path, and a later attach for the same path replaces the earlier one.
     */
    private Map<String, UploadStateView> uploadStateViewMap = new HashMap<>();

    /**
     * Last waiting set from the presenter; it starts empty so contains never meets null, which
     * means rows bound before the first set arrives show success.
     */
    private Set<String> waitSet = Collections.emptySet();

    @NonNull
    @Override
    public UploadListContract.Presenter getPresenter() {
        return new UploadListPresenter(this, EnvManager.getEnvManager());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shoot_include_toolbar_swipe_recycler;
    }

    @Override
    public ViewGroup getToolbarLeft() {
        ViewGroup layoutToolbarLeft = (ViewGroup) findViewById(R.id.layout_toolbar_left);
        ToolbarHelper.addContentSquareImageView(layoutToolbarLeft, R.drawable.play_top_icon_back);
        return layoutToolbarLeft;
    }

    @Override
    public ViewGroup getToolbarCenter() {
        ViewGroup center = (ViewGroup) findViewById(R.id.layout_toolbar_center);
        ToolbarHelper.addContentText(center, R.string.shoot_title_upload_list, R.color.white, R.dimen.x18dp);
        return center;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.blue_deep);
        SwipeRefreshUtils.disableScroll(swipeRefresh);
        adapter = new RecyclerAdapter(mContext);
        recyclerContainer.setAdapter(adapter);
        recyclerContainer.setLayoutManager(new LinearLayoutManager(mContext));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered as a state listener only while resumed, so progress reaches rows only while
        // the screen is in the foreground.
        EnvManager.getEnvManager().getEnvProdUploadMediatorManager().registerLoaderListener(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        EnvManager.getEnvManager().getEnvProdUploadMediatorManager().unregisterLoaderListener(this);
    }

    @Override
    public void onLoading(boolean loading) {
        SwipeRefreshUtils.delayedLoading(swipeRefresh, loading);
    }

    @Override
    public void onInitData(List<String> data) {
        adapter.initData(data);
    }

    @Override
    public void onErrorInit(boolean isEmpty, String error) {
        // The isEmpty flag is ignored, and the error text goes to the adapter in either case.
        adapter.initException(error);
    }

    @Override
    public void onWaitData(Set<String> waitData) {
        // Stored before the early return so that rows bound later still read it through
        // updateItemUploadView.
        waitSet = waitData;
        if (CheckUtils.isEmpty(uploadStateViewMap)) {
            return;
        }
        // Example: with attached rows a and b and waitData {a}, row a shows waiting with its bar
        // hidden and row b shows success.
        for (Map.Entry<String, UploadStateView> item:uploadStateViewMap.entrySet()) {
            String key = item.getKey();
            UploadStateView stateView = item.getValue();
            if(stateView==null){
                continue;
            }
            if (waitData.contains(key)) {
                stateView.updateStateWait();
            }else{
                stateView.updateStateSuccess();
            }
        }
    }

    /**
     * Used when a row binds; makes the same choice as onWaitData but reads the stored waitSet.
     */
    private void updateItemUploadView(String key,UploadStateView stateView){
        if (waitSet.contains(key)) {
            stateView.updateStateWait();
        }else{
            stateView.updateStateSuccess();
        }
    }

    private void addItemStateView(String key,UploadStateView stateView){
        uploadStateViewMap.put(key,stateView);
    }

    private void removeItemStateView(String key){
        uploadStateViewMap.remove(key);
    }

    @Override
    public void onUploadProgress(String key, int progress, boolean isUploadSuccess) {
        // Progress for a path with no attached row is dropped; on its next bind that row shows
        // only waiting or success, not the percentage.
        if(CheckUtils.isEmpty(uploadStateViewMap)){
            return;
        }
        UploadStateView stateView = uploadStateViewMap.get(key);
        if(stateView!=null){
            stateView.updateStateProgress(progress);
        }
    }

    /**
     * Ties each row's state view to uploadStateViewMap: attach adds it and detach removes it, so
     * the map tracks only rows in the window.
     */
    private class RecyclerAdapter extends BaseRecyclerTypeAdapter {

        public RecyclerAdapter(Context context) {
            super(context);
        }

        public void initData(List<String> data) {
            // Rebuilds the items as one block of path entries under NormalViewHolder.ID, then
            // redraws the whole list.
            typeMaintainer.remove();
            typeMaintainer.append(NormalViewHolder.ID, data);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Any other view type is created by the base adapter.
            if (viewType != NormalViewHolder.ID) {
                return super.onCreateViewHolder(parent, viewType);
            }
            return new NormalViewHolder(
                    inflate(R.layout.shoot_recycler_item_upload_card,
                            parent));
        }

        @Override
        public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            if (holder instanceof NormalViewHolder) {
                ((NormalViewHolder) holder).onPutStateView();
            }
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            if (holder instanceof NormalViewHolder) {
                ((NormalViewHolder) holder).onRemoveStateView();
            }
        }

        private class NormalViewHolder extends BaseViewHolder<String> {

            /**
             * View type shared by initData and onCreateViewHolder to select this holder.
             */
            private static final int ID = 2131624162;

            ImageView ivItemCover;
            ImageView ivItemBg;
            ImageView ivItemProgress;
            TextView tvItemState;
            /**
             * Built once per holder in onFindView and reused across rebinds.
             */
            UploadStateView stateView;
            private String key;

            public NormalViewHolder(View itemView) {
                super(itemView);
            }

            @Override
            protected void onFindView(View itemView) {
                ivItemCover = (ImageView) itemView.findViewById(R.id.iv_item_cover);
                ivItemBg =  (ImageView) itemView.findViewById(R.id.iv_item_bg);
                ivItemProgress =  (ImageView) itemView.findViewById(R.id.iv_item_progress);
                tvItemState = (TextView) itemView.findViewById(R.id.tv_item_state);
                stateView = new UploadStateView(tvItemState,ivItemProgress);
            }

            @Override
            public void onBindData(String model, int position, int type) {
                // The key is set on bind, which RecyclerView performs before attaching the row, so
                // onPutStateView registers under the current path.
                key = model;
                // The same path feeds both images: a blurred background and a plain cover.
                ImageLoadBuilder.load(ivItemBg, model)
                        .setSrcType(2)
                        .setBlur(10, 5)
                        .build();
                ImageLoadBuilder.load(ivItemCover, model)
                        .setSrcType(3)
                        .build();
                updateItemUploadView(key,stateView);
            }

            private void onPutStateView(){
                addItemStateView(key,stateView);
            }

            private void onRemoveStateView(){
                // Removes by path, so if another attached row shares the path, its entry goes too.
                removeItemStateView(key);
            }

        }

    }
}
