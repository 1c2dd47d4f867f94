/*
 * Activity that lists restaurants in a RecyclerView with swipe-to-refresh and load-more on scroll,
 * and forwards a tapped restaurant to its presenter. The presenter pushes data back through
 * onInitData and onAppendData, which hand it to the inner adapter. The adapter keeps a
 * TypeMaintainer that maps adapter positions to view types, plus a parallel list of models; every
 * change to one must be matched in the other so that getOffset lines positions up with modelList.
 */
package com.ralnodor.chileme.presenter.evaluation;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralnodor.chileme.R;
import com.ralnodor.chileme.base.BaseViewActivityImp;
import com.ralnodor.chileme.data.manager.runtime.EnvManager;
import com.ralnodor.chileme.data.model.RestaurantModel;
import com.ralnodor.chileme.imageload.ImageLoadBuilder;
import com.ralnodor.chileme.view.viewholder.ExceptionViewHolder;
import com.ralnodor.chileme.view.viewholder.FooterViewHolder;
import com.ralnodor.commonality.adapter.TypeMaintainer;
import com.ralnodor.commonality.view.RecyclerViewOnScrollRequestListener;
import com.ralnodor.commonality.view.RecyclerViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import routermapper.Route;

@Route
public class ChoiceRestaurantViewAty extends BaseViewActivityImp<ChoiceRestaurantContract.Presenter> implements ChoiceRestaurantContract.View {
    /**
     * Toolbar views from the shared toolbar-and-recycler layout; the generated ViewBinding class
     * assigns them from the layout ids.
     */
    @BindView(R.id.img_toolbar_left)
    ImageView imgToolbarLeft;
    @BindView(R.id.layout_toolbar_left)
    LinearLayout layoutToolbarLeft;
    @BindView(R.id.txt_toolbar_title)
    TextView txtToolbarTitle;
    @BindView(R.id.toolbar_center)
    LinearLayout toolbarCenter;
    @BindView(R.id.txt_toolbar_right)
    TextView txtToolbarRight;
    @BindView(R.id.img_toolbar_right)
    ImageView imgToolbarRight;
    @BindView(R.id.layout_toolbar_right)
    LinearLayout layoutToolbarRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.layout_toolbar_group)
    RelativeLayout layoutToolbarGroup;
    @BindView(R.id.layout_toolbar_root)
    LinearLayout layoutToolbarRoot;

    @BindView(R.id.recycler_container)
    RecyclerView recyclerContainer;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    private LinearLayoutManager layoutManager;
    private MyRecyclerAdapter adapter;

    /**
     * Builds a new presenter on each call, bound to this view and the global EnvManager.
     */
    @NonNull
    @Override
    public ChoiceRestaurantContract.Presenter getPresenter() {
        return new ChoiceRestaurantPresenter(this, EnvManager.getEnvManager());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_aty_toolbar_recycler;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The bound views are only used after super.onCreate returns.
        super.onCreate(savedInstanceState);

        txtToolbarTitle.setText(R.string.title_choice_restaurant);
        layoutToolbarGroup.setBackgroundResource(R.color.orange_normal_A87);

        layoutManager = new LinearLayoutManager(mContext);
        recyclerContainer.setLayoutManager(layoutManager);
        adapter = new MyRecyclerAdapter();
        recyclerContainer.setAdapter(adapter);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the list from scratch.
                presenter.toInitData();
            }
        });

        //滚动触底加载更多
        RecyclerViewUtils.addScrollRequestListener(recyclerContainer, new RecyclerViewOnScrollRequestListener.OnScrollRequestListener() {
            @Override
            public void onRequest() {
                // Reaching the bottom asks for more; what arrives comes back through onAppendData.
                presenter.toAppendData();
            }
        });
    }

    @Override
    public void onInitData(List<RestaurantModel> restaurantModelList) {
        swipeRefresh.setRefreshing(false);
        adapter.initData(restaurantModelList);
    }

    @Override
    public void onAppendData(List<RestaurantModel> restaurantModelList) {
        adapter.appendData(restaurantModelList);
    }


    /**
     * Adapter whose rows are described by typeMaintainer: restaurant rows, then one footer, or a
     * single empty/failure row that replaces them all.
     */
    private class MyRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Both placeholders use the same drawable; only the hint text set by the append methods
         * tells them apart.
         */
        private static final int EmptyResId = R.drawable.ic_action_place_holder;
        private static final int EmptyNetworkId = R.drawable.ic_action_place_holder;

        /**
         * Distinct view-type codes returned from getItemViewType and switched on when creating and
         * binding holders.
         */
        private static final int TYPE_HEADER = 0x1000;
        private static final int TYPE_NORMAL = 0x2000;
        private static final int TYPE_FOOTER = 0x3000;
        private static final int TYPE_EMPTY = 0x4000;
        private static final int TYPE_FAILURE = 0x5000;

        private TypeMaintainer<Integer> typeMaintainer = new TypeMaintainer<>();
        private ArrayList<RestaurantModel> modelList = new ArrayList<>();

        /**
         * Drives the footer's content; reset to false whenever a new list is loaded.
         */
        private boolean isFinished;
        private String emptyHint;

        /**
         * A null list is ignored, leaving the current rows; otherwise types, models and the
         * finished flag are all reset before rebuilding N normal rows followed by one footer.
         */
        public void initData(List<RestaurantModel> restaurantModelList) {
            if (restaurantModelList == null) {
                return;
            }

            typeMaintainer.initData();
            modelList.clear();
            isFinished = false;

            modelList.addAll(restaurantModelList);


            typeMaintainer.add(TYPE_NORMAL, restaurantModelList.size());
            typeMaintainer.add(TYPE_FOOTER, 1);

            notifyDataSetChanged();
        }

        public void appendData(List<RestaurantModel> restaurantModelList) {
            if (restaurantModelList == null) {
                return;
            }

            // Models must be added before the types, so any row that becomes visible can already
            // be found in modelList.
            modelList.addAll(restaurantModelList);

            int count = restaurantModelList.size();
            typeMaintainer.add(TYPE_NORMAL, count);

            // Insert start is the last normal position minus count plus one: if normal rows now
            // run from 0 to 29 and 10 were added, positions 20 to 29 are announced.
            notifyItemRangeInserted(typeMaintainer.getLastPositionByType(TYPE_NORMAL) - count + 1, count);
        }

        /**
         * Swaps every row for one empty placeholder; modelList is left as is.
         */
        public void appendEmptyView(String emptyHint) {
            this.emptyHint = emptyHint;

            typeMaintainer.initData();
            typeMaintainer.add(TYPE_EMPTY, 1);

            notifyDataSetChanged();
        }

        /**
         * Same as appendEmptyView but shows the failure type, which binds EmptyNetworkId with the
         * given hint.
         */
        public void appendNetworkView(String emptyHint) {
            this.emptyHint = emptyHint;

            typeMaintainer.initData();
            typeMaintainer.add(TYPE_FAILURE, 1);

            notifyDataSetChanged();
        }

        public void setFinished(boolean isFinished) {
            this.isFinished = isFinished;
            // The footer is the last row, so only it is rebound to show the new flag.
            notifyItemChanged(getItemCount() - 1);
        }

        public MyRecyclerAdapter() {
        }

        @Override
        public int getItemViewType(int position) {
            // Position-to-type mapping is delegated entirely to typeMaintainer.
            return typeMaintainer.getType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            View view;

            // TYPE_EMPTY and TYPE_FAILURE share one layout and holder; they differ only at bind
            // time.
            switch (viewType) {
                case TYPE_HEADER:
                    return null;
                case TYPE_NORMAL:
                    view = inflater.inflate(R.layout.module_recycler_item_restaurant, parent, false);
                    return new NormalViewHolder(view);
                case TYPE_FOOTER:
                    view = inflater.inflate(R.layout.module_recycler_item_footer, parent, false);
                    return new FooterViewHolder(view);
                case TYPE_FAILURE:
                case TYPE_EMPTY:
                    view = inflater.inflate(R.layout.module_recycler_item_empty, parent, false);
                    return new ExceptionViewHolder(view);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The holder's own view type is used, matching the type chosen when it was created.
            int viewType = holder.getItemViewType();

            switch (viewType) {
                case TYPE_HEADER:
                    //TODO Banner
                    break;
                case TYPE_NORMAL:
                    NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
                    // getOffset turns the adapter position into an index within the normal rows,
                    // which is the index into modelList.
                    normalViewHolder.setContent(modelList.get(typeMaintainer.getOffset(position)));
                    break;
                case TYPE_FOOTER:
                    ((FooterViewHolder) holder).setContent(isFinished);
                    break;
                case TYPE_FAILURE:
                    ((ExceptionViewHolder) holder).setContent(EmptyNetworkId, emptyHint);
                    break;
                case TYPE_EMPTY:
                    ((ExceptionViewHolder) holder).setContent(EmptyResId, emptyHint);
                    break;
            }
        }

        @Override
        public int getItemCount() {
            // The row count comes from typeMaintainer rather than modelList, so the footer and
            // placeholder rows are included.
            return typeMaintainer.getCount();
        }

        /**
         * Row holder for one restaurant; it looks up its child views once and keeps the model most
         * recently bound.
         */
        private class NormalViewHolder extends RecyclerView.ViewHolder {
            ImageView ivRestaurantCover;
            TextView tvRestaurantName;
            RatingBar ratingBar;
            TextView tvRestaurantCostInfo;
            TextView tvRestaurantLocalInfo;

            RestaurantModel model;

            public NormalViewHolder(View itemView) {
                super(itemView);

                ivRestaurantCover = (ImageView) itemView.findViewById(R.id.iv_restaurant_cover);
                tvRestaurantName = (TextView) itemView.findViewById(R.id.tv_restaurant_name);
                ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
                tvRestaurantCostInfo = (TextView) itemView.findViewById(R.id.tv_restaurant_cost_info);
                tvRestaurantLocalInfo = (TextView) itemView.findViewById(R.id.tv_restaurant_local_info);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the model from the latest setContent, so a recycled row chooses
                        // the restaurant it currently shows.
                        presenter.toChoice(model.getId());
                    }
                });
            }

            public void setContent(RestaurantModel model) {
                this.model = model;

                ImageLoadBuilder.load(ivRestaurantCover, model.getCover()).build();
                tvRestaurantName.setText(model.getName());
                // The average price is inserted as text into a per-person price label, formatted
                // with Locale.CHINA.
                tvRestaurantCostInfo.setText(String.format(Locale.CHINA, "￥%s/人", model.getAvg_price()));
                tvRestaurantLocalInfo.setText(model.getAddress());
            }
        }
    }
}
