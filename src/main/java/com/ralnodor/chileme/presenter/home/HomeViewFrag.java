/*
 * Shows the home video feed as a two-column staggered grid, each cell sized 16:9 as height to
 * width. The first load runs once the activity is created, and pull-to-refresh repeats it; both go
 * through initView to presenter.toInitData. Scrolling near the end calls presenter.toAppendData.
 * The presenter's callbacks feed MyRecyclerAdapter, which uses a TypeMaintainer to map positions
 * to row types. The rows are either video rows followed by one footer, or a single empty or
 * failure row. Tapping a video cell sends its id to the presenter.
 */
package com.ralnodor.chileme.presenter.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralnodor.chileme.R;
import com.ralnodor.chileme.base.BaseViewFragmentImp;
import com.ralnodor.chileme.data.bean.VideoHomeBean;
import com.ralnodor.chileme.data.manager.runtime.EnvManager;
import com.ralnodor.chileme.imageload.ImageLoadBuilder;
import com.ralnodor.chileme.view.viewholder.ExceptionViewHolder;
import com.ralnodor.chileme.view.viewholder.FooterViewHolder;
import com.ralnodor.commonality.adapter.TypeMaintainer;
import com.ralnodor.commonality.view.PixelUtils;
import com.ralnodor.commonality.view.RecyclerViewOnScrollRequestListener;
import com.ralnodor.commonality.view.RecyclerViewUtils;
import com.ralnodor.base.commonality.view.SwipeRefreshUtils;
import com.ralnodor.commonality.view.decoration.GridDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class HomeViewFrag extends BaseViewFragmentImp<HomeContract.Presenter> implements HomeContract.View {


    /**
     * Height divided by width of a cell; a 540 px wide cell becomes 960 px tall.
     */
    private static final float ITEM_VIEW_RATIO = (float) 16 / 9;

    @BindView(R.id.recycler_container)
    RecyclerView recyclerContainer;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * Starts as a dp value and is overwritten in place with pixels in onCreateView. After that it
     * holds pixels.
     */
    private int RecyclerDecorationSize = 2;
    private static final int GRID_COUNT = 2;
    private MyRecyclerAdapter adapter;
    private StaggeredGridLayoutManager layoutManager;

    @NonNull
    @Override
    public HomeContract.Presenter getPresenter() {
        return new HomePresenter(this, EnvManager.getEnvManager());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_frag_home;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // super.onCreateView inflates the layout, and the bound fields below are used only after
        // it returns.
        View mView = super.onCreateView(inflater, container, savedInstanceState);

        RecyclerDecorationSize = PixelUtils.dp2px(mContext, 2);
        recyclerContainer.setBackgroundResource(R.color.black_normal_A87);

        layoutManager = new StaggeredGridLayoutManager(GRID_COUNT, StaggeredGridLayoutManager.VERTICAL);
        // The decoration uses the same pixel gap that NormalViewHolder subtracts when it works out
        // the cell width.
        GridDividerItemDecoration itemDecoration = new GridDividerItemDecoration(RecyclerDecorationSize, layoutManager);

        recyclerContainer.addItemDecoration(itemDecoration);
        recyclerContainer.setLayoutManager(layoutManager);

        adapter = new MyRecyclerAdapter();

        recyclerContainer.setAdapter(adapter);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Refreshing restarts the feed from page one, the same way as the first load.
                initView();
            }
        });

        RecyclerViewUtils.addScrollRequestListener(recyclerContainer, new RecyclerViewOnScrollRequestListener.OnScrollRequestListener() {
            @Override
            public void onRequest() {
                // Requests after the end are dropped inside the presenter's toAppendData, not
                // here.
                presenter.toAppendData();
            }
        });

        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load starts here, once the view and the presenter exist.
        initView();
    }

    @Override
    public void initView() {

        presenter.toInitData();
    }

    @Override
    public void onErrorDate(boolean isIntercept, String msg) {

        // Both branches replace the whole list with a single placeholder row; only the row type
        // differs.
        if (isIntercept) {
            adapter.appendEmptyView(msg);
        } else {
            adapter.appendNetworkView(msg);
            // 网络解析错误
        }
    }

    @Override
    public void onInitData(List<VideoHomeBean> videoHomeBeanList) {

        adapter.initData(videoHomeBeanList);
    }

    @Override
    public void onAppendData(List<VideoHomeBean> videoHomeBeanList) {

        adapter.appendData(videoHomeBeanList);
    }

    @Override
    public void onDataEnd(boolean isEnd) {

        adapter.setFinished(isEnd);
    }

    @Override
    public void onLoading(boolean isLoading) {

        SwipeRefreshUtils.delayedLoading(swipeRefresh, isLoading);
    }

    private class MyRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Distinct values serve both as RecyclerView view types and as TypeMaintainer keys.
         * TYPE_HEADER is never added, so it never appears as a row.
         */
        private static final int TYPE_HEADER = 4096;
        private static final int TYPE_NORMAL = 8192;
        private static final int TYPE_FOOTER = 12288;
        private static final int TYPE_EMPTY = 16384;
        private static final int TYPE_FAILURE = 20480;

        /**
         * Both placeholders use the same drawable, so the empty and failure rows differ only in
         * their hint text.
         */
        private static final int EmptyResId = R.drawable.icon_white;
        private static final int EmptyNetworkId = R.drawable.icon_white;
        /**
         * One hint is shared by the empty and failure rows and is set just before either one is
         * shown.
         */
        private String emptyHint;

        /**
         * Holds only the video rows; getOffset converts an adapter position into an index in this
         * list.
         */
        private ArrayList<VideoHomeBean> modelList;
        private TypeMaintainer<Integer> typeMaintainer;
        /**
         * Read by the footer row to show whether more pages will come.
         */
        private boolean isFinished;

        public MyRecyclerAdapter() {
            modelList = new ArrayList<>();
            typeMaintainer = new TypeMaintainer<>();
        }

        public void initData(List<VideoHomeBean> modelList) {

            // A null list is ignored and the current rows stay as they are.
            if (modelList == null) {
                return;
            }

            // The row layout is reset so that an earlier placeholder row or old video rows
            // disappear.
            typeMaintainer.initData();

            this.modelList.clear();
            isFinished = false;

            this.modelList.addAll(modelList);
            typeMaintainer.add(TYPE_NORMAL, modelList.size());
            // With 6 items, positions 0 to 5 are video rows and position 6 is the footer, for a
            // count of 7.
            typeMaintainer.add(TYPE_FOOTER, 1);

            notifyDataSetChanged();
        }

        public void appendData(List<VideoHomeBean> modelList) {

            if (modelList == null) {
                return;
            }

            this.modelList.addAll(modelList);

            int size = modelList.size();
            typeMaintainer.add(TYPE_NORMAL, size);

            // The first new position is the last video position minus the added count plus one.
            // After adding 6 to 6 existing items, the video rows end at 11, so rows 6 to 11 are
            // announced as inserted.
            notifyItemRangeInserted(typeMaintainer.getLastPositionByType(TYPE_NORMAL) - size + 1, size);
        }

        public void appendEmptyView(String emptyHint) {

            this.emptyHint = emptyHint;
            // Only the row layout is reset here; modelList keeps its items until the next initData
            // clears it.
            typeMaintainer.initData();
            typeMaintainer.add(TYPE_EMPTY, 1);
            notifyDataSetChanged();
        }

        public void appendNetworkView(String emptyHint) {

            this.emptyHint = emptyHint;
            typeMaintainer.initData();
            typeMaintainer.add(TYPE_FAILURE, 1);
            notifyDataSetChanged();
        }

        public void setFinished(boolean finished) {

            isFinished = finished;
            // The footer is expected to be the last row, so only that row is redrawn to show the
            // finished state.
            notifyItemChanged(getItemCount() - 1);
        }

        @Override
        public int getItemViewType(int position) {
            return typeMaintainer.getType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            switch (viewType) {
                case TYPE_HEADER:
                    break;
                case TYPE_NORMAL:
                    View inflate1 = inflater.inflate(R.layout.module_recycler_item_home_cover, parent, false);
                    return new NormalViewHolder(inflate1);
                case TYPE_FOOTER:
                    View inflate2 = inflater.inflate(R.layout.module_recycler_item_footer, parent, false);
                    return new FooterViewHolder(inflate2);
                case TYPE_EMPTY:
                case TYPE_FAILURE:
                    View inflate3 = inflater.inflate(R.layout.module_recycler_item_empty, parent, false);
                    return new ExceptionViewHolder(inflate3);

            }

            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // The holder's own type is used, so the cast below always matches the holder that
            // onCreateViewHolder built.
            int itemViewType = holder.getItemViewType();
            switch (itemViewType) {
                case TYPE_HEADER:
                    break;
                case TYPE_NORMAL:
                    NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
                    // The position is converted to an offset within the video rows before indexing
                    // modelList.
                    normalViewHolder.setContent(modelList.get(typeMaintainer.getOffset(position)));
                    break;
                case TYPE_FOOTER:
                    FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                    footerViewHolder.setContent(isFinished);
                    break;
                case TYPE_EMPTY:
                    ((ExceptionViewHolder) holder).setContent(EmptyResId, emptyHint);
                    break;
                case TYPE_FAILURE:
                    ((ExceptionViewHolder) holder).setContent(EmptyNetworkId, emptyHint);
                    break;

            }
        }

        @Override
        public int getItemCount() {
            return typeMaintainer.getCount();
        }

        private class NormalViewHolder extends RecyclerView.ViewHolder {

            VideoHomeBean model;

            ImageView ivItemVideoThumbnail;
            TextView tvItemVideoTag;
            ImageView ivItemAvatarSmall;
            TextView tvItemUsername;
            TextView tvItemDistance;

            public NormalViewHolder(View itemView) {
                super(itemView);
                ivItemVideoThumbnail = itemView.findViewById(R.id.iv_item_video_thumbnail);
                tvItemVideoTag = itemView.findViewById(R.id.tv_item_video_tag);
                ivItemAvatarSmall = itemView.findViewById(R.id.iv_item_avatar_small);
                tvItemUsername = itemView.findViewById(R.id.tv_item_username);
                tvItemDistance = itemView.findViewById(R.id.tv_item_distance);

                // The row width is split between the two columns after taking off one gap. For
                // example, (1080 - 6) / 2 = 537 wide gives 537 * 16 / 9, truncated to 954 tall.
                int itemWidth = (recyclerContainer.getWidth() - RecyclerDecorationSize) / GRID_COUNT;
                // The view was inflated with the RecyclerView as parent, so its layout params are
                // RecyclerView.LayoutParams.
                RecyclerView.LayoutParams itemViewlayoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();

                float v = itemWidth * ITEM_VIEW_RATIO;
                itemViewlayoutParams.height = (int) v;

                itemView.setLayoutParams(itemViewlayoutParams);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The model is read at click time, so a recycled holder sends the id of
                        // the item it currently shows.
                        presenter.toVideoDetail(model.getId());
                    }
                });
            }

            public void setContent(VideoHomeBean model) {

                this.model = model;

                // The tag and distance are cleared on every bind so a recycled cell does not keep
                // text from an earlier item.
                tvItemVideoTag.setText("");
                tvItemUsername.setText(model.getNickname());
                tvItemDistance.setText("");

                ImageLoadBuilder.load(ivItemVideoThumbnail, model.getVideo_cover()).build();
                ImageLoadBuilder.load(ivItemAvatarSmall, model.getAvatar()).build();
            }
        }
    }
}
