/*
 * Shows the current user's own profile as a two-column staggered grid: a header row, a tab row,
 * then video cover cells and a footer, or a single empty or failure row. The fragment forwards
 * refresh, scroll-to-end, resume and visibility events to UserInfoOwnContract.Presenter, and the
 * presenter answers through the view callbacks, which hand user info, video lists and error hints
 * to the inner adapter. The adapter keeps its row-type sequence in a TypeMaintainer beside
 * modelList and userInfoBean, and its list-building calls rebuild or extend that sequence before
 * notifying the RecyclerView. Clicks in the header, tab and cover holders call back into the
 * presenter to edit the profile, switch tabs or open a video.
 */
package com.ralnodor.chileme.presenter.user;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.flexbox.FlexboxLayout;
import com.ralnodor.chileme.R;
import com.ralnodor.chileme.base.BaseViewFragmentImp;
import com.ralnodor.module.shoot.data.bean.UserInfoBean;
import com.ralnodor.chileme.data.bean.VideoInfoSimpleBean;
import com.ralnodor.chileme.data.manager.runtime.EnvManager;
import com.ralnodor.chileme.imageload.ImageLoadBuilder;
import com.ralnodor.chileme.view.viewholder.ExceptionViewHolder;
import com.ralnodor.chileme.view.viewholder.FooterViewHolder;
import com.ralnodor.commonality.adapter.TypeMaintainer;
import com.ralnodor.commonality.view.PixelUtils;
import com.ralnodor.commonality.view.RecyclerViewOnScrollRequestListener;
import com.ralnodor.commonality.view.RecyclerViewUtils;
import com.ralnodor.base.commonality.view.SwipeRefreshUtils;
import com.ralnodor.commonality.view.TextViewUtils;
import com.ralnodor.commonality.view.decoration.GridDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UserInfoOwnViewFrag extends BaseViewFragmentImp<UserInfoOwnContract.Presenter> implements UserInfoOwnContract.View{

    /**
     * Gap between grid cells, shared by the divider decoration and by the cell-width calculation
     * in NormalViewHolder.
     */
    private int RecyclerDecorationSize = 2;

    private MyRecyclerAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.recycler_container)
    RecyclerView recyclerContainer;

    /**
     * Creates a new UserInfoOwnPresenter bound to this view and the shared EnvManager on each
     * call.
     */
    @NonNull
    @Override
    public UserInfoOwnContract.Presenter getPresenter() {
        return new UserInfoOwnPresenter(this, EnvManager.getEnvManager());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_frag_recycler;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // swipeRefresh and recyclerContainer are used only after the base class has built the
        // view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The field starts as 2 in dp and is overwritten with its pixel value here; the conversion
        // always starts from the dp value, so a second onCreateView gives the same result.
        RecyclerDecorationSize = PixelUtils.dp2px(mContext, 2);

        // The layout manager is created before the decoration because GridDividerItemDecoration
        // takes it as an argument; GRID_COUNT columns are laid out vertically.
        layoutManager = new StaggeredGridLayoutManager(GRID_COUNT, StaggeredGridLayoutManager.VERTICAL);
        GridDividerItemDecoration decoration = new GridDividerItemDecoration(RecyclerDecorationSize, layoutManager);
        recyclerContainer.addItemDecoration(decoration);
        recyclerContainer.setLayoutManager(layoutManager);
        adapter = new MyRecyclerAdapter();
        recyclerContainer.setAdapter(adapter);

        // Pull-to-refresh reloads from scratch through initView, which asks the presenter for
        // toInitData.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initView();
            }
        });

        // When the scroll helper asks for more items, the presenter is told to append the next
        // page.
        RecyclerViewUtils.addScrollRequestListener(recyclerContainer, new RecyclerViewOnScrollRequestListener.OnScrollRequestListener() {
            @Override
            public void onRequest() {
                presenter.toAppendData();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeAndUserVisibleInit();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        onResumeAndUserVisibleInit();
    }

    /**
     * 与切换Tab页面有关
     */
    private void onResumeAndUserVisibleInit() {
        // Runs from both onResume and setUserVisibleHint; the null check skips calls made while no
        // presenter is set, and when both fire while visible, initial data is requested each time.
        if (isVisibleToUser && presenter!=null) {
            initView();
        }
    }

    @Override
    public void initView() {
        presenter.toInitData();
    }

    @Override
    public void onLoading(boolean loading) {
        SwipeRefreshUtils.delayedLoading(swipeRefresh, loading);
    }

    @Override
    public void onInitHead(UserInfoBean bean) {
        adapter.initData(bean);
    }

    @Override
    public void onInitList(List<VideoInfoSimpleBean> list) {
        adapter.initData(list);
    }

    @Override
    public void onAppendData(List<VideoInfoSimpleBean> list) {
    }

    @Override
    public void onDataEnd(boolean isEnd) {
    }

    @Override
    public void onErrorDate(boolean isEmpty, String hint) {
        // Both branches replace all rows with header, tab and one exception row, so cover cells
        // already shown disappear; isEmpty picks the empty row, otherwise the network-failure row.
        if (isEmpty) {
            adapter.appendEmptyView(hint);
        }else {
            adapter.appendNetworkView(hint);
        }
    }

    /**
     * Adapter whose rows are described by typeMaintainer: position i has type
     * typeMaintainer.getType(i), and cover rows map back into modelList through getOffset.
     * modelList and the type sequence must change together, or a TYPE_NORMAL position could index
     * past the list.
     */
    private class MyRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * View-type ids; each value is distinct so onCreateViewHolder and onBindViewHolder can
         * switch on it.
         */
        private final static int TYPE_HEADER = 0x1000;
        private final static int TYPE_TAB = 0x1001;
        private final static int TYPE_NORMAL = 0x2000;
        private final static int TYPE_FOOTER = 0x3000;
        private final static int TYPE_EMPTY = 0x4000;
        private final static int TYPE_FAILURE = 0x5000;
        /**
         * Image ids handed to ExceptionViewHolder for the failure row and the empty row
         * respectively.
         */
        private final static int EmptyNetworkId = R.drawable.icon_white;
        private final static int EmptyResId = R.drawable.icon_white;

        /**
         * Drives the footer's finished state; initData(List) sets it true and setFinished changes
         * it.
         */
        private boolean isFinished;
        /**
         * Hint shown by the current exception row, set by appendEmptyView or appendNetworkView.
         */
        private String emptyHint;

        private TypeMaintainer<Integer> typeMaintainer = new TypeMaintainer<>();
        private ArrayList<VideoInfoSimpleBean> modelList = new ArrayList<>();
        private UserInfoBean userInfoBean;

        public MyRecyclerAdapter() {

        }

        /**
         * Sets the user info. The header and tab rows are built only when no rows exist yet, so
         * any video, footer or exception rows already present are kept.
         */
        public void initData(UserInfoBean userInfoBean){
            this.userInfoBean = userInfoBean;
            if (typeMaintainer.getCount() == 0) {
                typeMaintainer.initData();
                typeMaintainer.add(TYPE_HEADER);
                typeMaintainer.add(TYPE_TAB);
            }

            notifyDataSetChanged();
        }

        /**
         * Replaces the whole list: a null list returns early and leaves the rows untouched;
         * otherwise rows become header, tab, one row per video and one footer, so 4 videos give 7
         * rows and an empty list gives only header, tab and footer.
         */
        public void initData(List<VideoInfoSimpleBean> list) {
            if (list == null)
                return;

            typeMaintainer.initData();
            // Every full load marks the footer as finished.
            isFinished = true;
            modelList.clear();
            modelList.addAll(list);
            typeMaintainer.add(TYPE_HEADER);
            typeMaintainer.add(TYPE_TAB);
            typeMaintainer.add(TYPE_NORMAL, list.size());
            typeMaintainer.add(TYPE_FOOTER, 1);
            notifyDataSetChanged();
        }

        /**
         * Adds the videos to modelList and the same number of TYPE_NORMAL rows, then notifies only
         * the new range; a null list is ignored.
         */
        public void appendData(List<VideoInfoSimpleBean> list) {
            if (list == null)
                return;

            modelList.addAll(list);
            int size = list.size();
            typeMaintainer.add(TYPE_NORMAL, size);
            // The first new position is the last TYPE_NORMAL position minus size plus one: if the
            // last cover is now at position 8 and 3 were added, positions 6 to 8 are reported as
            // inserted.
            notifyItemRangeInserted(typeMaintainer.getLastPositionByType(TYPE_NORMAL) - size + 1, size);
        }

        /**
         * Cuts the rows down to header, tab and a single empty row carrying hint; modelList itself
         * is not cleared.
         */
        public void appendEmptyView(String hint) {
            emptyHint = hint;
            typeMaintainer.initData();
            typeMaintainer.add(TYPE_HEADER);
            typeMaintainer.add(TYPE_TAB);
            typeMaintainer.add(TYPE_EMPTY);
            notifyDataSetChanged();
        }

        /**
         * Same row shape as appendEmptyView, but with the failure row, which is bound with
         * EmptyNetworkId.
         */
        public void appendNetworkView(String hint) {
            emptyHint = hint;
            typeMaintainer.initData();
            typeMaintainer.add(TYPE_HEADER);
            typeMaintainer.add(TYPE_TAB);
            typeMaintainer.add(TYPE_FAILURE);
            notifyDataSetChanged();
        }

        /**
         * Rebinds only the last row, which is where initData(List) places the footer.
         */
        public void setFinished(boolean isFinished) {
            this.isFinished = isFinished;
            notifyItemChanged(getItemCount()-1);
        }

        @Override
        public int getItemViewType(int position) {
            return typeMaintainer.getType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Stays null for a view type not listed in the switch.
            RecyclerView.ViewHolder viewHolder = null;

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            switch (viewType){
                case TYPE_HEADER :
                    View headView = inflater.inflate(R.layout.module_recycler_item_user_head, parent, false);
                    viewHolder = new HeadViewHolder(headView);
                    break;
                case TYPE_TAB :
                    View tabView = inflater.inflate(R.layout.module_recycler_item_user_tab, parent, false);
                    viewHolder = new TabViewHolder(tabView);
                    break;
                case TYPE_NORMAL:
                    View videoView = inflater.inflate(R.layout.module_recycler_item_user_video_cover, parent, false);
                    viewHolder = new NormalViewHolder(videoView);
                    break;
                case TYPE_FOOTER:
                    View footView = inflater.inflate(R.layout.module_recycler_item_footer, parent, false);
                    viewHolder = new FooterViewHolder(footView);
                    break;
                case TYPE_EMPTY:
                // Empty and failure rows share one layout and holder; onBindViewHolder tells them
                // apart by the image id it passes.
                case TYPE_FAILURE:
                    View emptyView = inflater.inflate(R.layout.module_recycler_item_empty, parent, false);
                    viewHolder = new ExceptionViewHolder(emptyView);
                    break;
            }

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int itemViewType = holder.getItemViewType();
            // TYPE_TAB has no case here: tab rows keep the state set in the TabViewHolder
            // constructor.
            switch (itemViewType){
                case TYPE_HEADER :
                    HeadViewHolder headViewHolder = (HeadViewHolder) holder;
                    // The header can be bound before onInitHead supplies user info; it then stays
                    // unfilled until the next notifyDataSetChanged after the bean arrives.
                    if (userInfoBean != null) {
                        headViewHolder.setContent(userInfoBean);
                    }
                    break;
                case TYPE_NORMAL:
                    NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
                    // getOffset turns the adapter position into an index within modelList; with
                    // header and tab ahead of the covers, position 3 reads modelList.get(1).
                    normalViewHolder.setContent(modelList.get(typeMaintainer.getOffset(position)));
                    break;
                case TYPE_FOOTER :
                    FooterViewHolder footViewHolder = (FooterViewHolder) holder;
                    footViewHolder.setContent(isFinished);
                    break;
                case TYPE_EMPTY :
                    ExceptionViewHolder emptyViewHolder = (ExceptionViewHolder) holder;
                    emptyViewHolder.setContent(EmptyResId, emptyHint);
                    break;
                case TYPE_FAILURE:
                    ExceptionViewHolder failViewHolder = (ExceptionViewHolder) holder;
                    failViewHolder.setContent(EmptyNetworkId, emptyHint);
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return typeMaintainer.getCount();
        }

        /**
         * Full-width profile header; the edit button is wired once in the constructor, so
         * setContent only refreshes text and avatar on rebinding.
         */
        private class HeadViewHolder extends RecyclerView.ViewHolder{
            private UserInfoBean infoBean;

            ImageView ivUserHeadBackground;
            ImageView ivUserAvatar;
            TextView tvUserUsername;
            TextView tvUserSignature;
            FlexboxLayout flexTagGroup;
            TextView tvUserNumberInfo;
            TextView tvUserOperate;
            RelativeLayout layoutInfoGroup;

            public HeadViewHolder(View itemView) {
                super(itemView);
                // Makes the header span both grid columns instead of one cell.
                RecyclerViewUtils.setFullSpan(itemView);
                ivUserHeadBackground = (ImageView) itemView.findViewById(R.id.iv_user_head_background);
                ivUserAvatar = (ImageView) itemView.findViewById(R.id.iv_user_avatar);
                tvUserUsername = (TextView) itemView.findViewById(R.id.tv_user_username);
                tvUserSignature = (TextView) itemView.findViewById(R.id.tv_user_signature);
                flexTagGroup = (FlexboxLayout) itemView.findViewById(R.id.flex_tag_group);
                tvUserNumberInfo = (TextView) itemView.findViewById(R.id.tv_user_number_info);
                tvUserOperate = (TextView) itemView.findViewById(R.id.tv_user_operate);
                layoutInfoGroup = (RelativeLayout) itemView.findViewById(R.id.layout_info_group);

                tvUserOperate.setText(R.string.txt_operate_edit);
                TextViewUtils.setTextDrawable(tvUserOperate, R.drawable.btn_edit, 0 , 0, 0);
                tvUserOperate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.toEditUserInfo();
                    }
                });
            }

            public void setContent(UserInfoBean infoBean) {
                this.infoBean = infoBean;

                tvUserUsername.setText(infoBean.getNickname());
                tvUserSignature.setText(infoBean.getSignature());
                // The counts line takes the good, fans and follow numbers in that order, each
                // through %s.
                tvUserNumberInfo.setText(String.format(Locale.CHINA, "%s 获赞  %s 粉丝  %s 关注", infoBean.getGood_number(), infoBean.getFans_number(), infoBean.getFollow_number()));
                ImageLoadBuilder.load(ivUserAvatar, infoBean.getAvatar()).build();
            }
        }

        /**
         * Two mutually exclusive tabs; each newly created holder starts with production selected,
         * and a click swaps the selected state before asking the presenter for that tab's data.
         */
        private class TabViewHolder extends RecyclerView.ViewHolder{

            TextView tvUserTabProduction;
            TextView tvUserTabLike;

            public TabViewHolder(View itemView) {
                super(itemView);
                RecyclerViewUtils.setFullSpan(itemView);
                tvUserTabProduction = (TextView) itemView.findViewById(R.id.tv_user_tab_production);
                tvUserTabLike = (TextView) itemView.findViewById(R.id.tv_user_tab_like);

                tvUserTabProduction.setSelected(true);
                tvUserTabProduction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.setSelected(true);
                        tvUserTabLike.setSelected(false);
                        presenter.toFetchProduction();
                    }
                });
                tvUserTabLike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.setSelected(true);
                        tvUserTabProduction.setSelected(false);
                        presenter.toFetchLike();
                    }
                });
            }

            public void setContent() {

            }
        }

        /**
         * Cover cell whose height is fixed once when the holder is created, so rebinding does not
         * resize it.
         */
        private class NormalViewHolder extends RecyclerView.ViewHolder{
            VideoInfoSimpleBean model;

            ImageView ivVideoCover;

            public NormalViewHolder(View itemView) {
                super(itemView);
                ivVideoCover = (ImageView) itemView.findViewById(R.id.tv_video_cover);

                // Height derives from the list width: with a 1082px list and a 6px gap (2dp at
                // density 3), the width is (1082 - 6) / 2 = 538 and the height is 538 * 16 / 9,
                // cast to 956.
                int itemWidth = (recyclerContainer.getWidth() - RecyclerDecorationSize) / GRID_COUNT;
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                layoutParams.height = (int) (itemWidth * ITEM_VIEW_RATIO);
                itemView.setLayoutParams(layoutParams);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the model from the latest setContent, so the click opens whatever
                        // video the holder currently shows.
                        presenter.toVideoDetail(model.getId());
                    }
                });
            }

            public void setContent(VideoInfoSimpleBean model) {
                this.model = model;

                ImageLoadBuilder.load(ivVideoCover, model.getVideo_cover()).build();
            }
        }
    }

    /**
     * Height-to-width ratio of cover cells; GRID_COUNT is both the column count and the divisor
     * for cell width.
     */
    private static final float ITEM_VIEW_RATIO = 16f/9f;
    private static final int GRID_COUNT = 2;

}
