/*
 * Shows the shop-choice screen: a paged list of nearby shops, a panel for the chosen shop with a
 * rating bar, and a retry row that asks for location permission. User actions go to the presenter.
 * Its callbacks drive which of four states the adapter shows: shop rows, an empty or error
 * message, a retry row, or the chosen-shop panel over the list. The location passed in through
 * onInitView is kept so rows can work out a distance locally when the server sends none. The
 * rating is read back from outside through getRating, which counts only while the chosen-shop
 * panel is visible.
 */
package com.ralnodor.module.shoot.presenter.shop.choice;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.ralnodor.base.commonality.adapter.BaseViewHolder;
import com.ralnodor.base.commonality.view.RecyclerViewScrollUpListener;
import com.ralnodor.base.commonality.view.RecyclerViewUtils;
import com.ralnodor.base.commonality.view.SwipeRefreshUtils;
import com.ralnodor.base.commonality.view.TextViewUtils;
import com.ralnodor.base.commonality.view.widget.DetachRecyclerView;
import com.ralnodor.base.location.LocationModel;
import com.ralnodor.base.location.LocationUtils;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.base.frag.BaseViewFragmentImp;
import com.ralnodor.module.shoot.component.adapter.BaseRecyclerTypeAdapter;
import com.ralnodor.module.shoot.component.view.MyRatingBar;
import com.ralnodor.module.shoot.data.bean.ShopListBean;
import com.ralnodor.module.shoot.data.runtime.EnvManager;

import java.util.List;

public class ShopChoiceViewFrag extends BaseViewFragmentImp<ShopChoiceContract.Presenter> implements ShopChoiceContract.View {

    @BindView(R.id.tv_action_search)
    TextView tvActionSearch;
    @BindView(R.id.recycler_container)
    DetachRecyclerView recyclerContainer;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.layout_shop_group)
    FrameLayout layoutShopGroup;
    @BindView(R.id.iv_item_clear)
    ImageView ivItemClear;
    @BindView(R.id.tv_item_name)
    TextView tvItemName;
    @BindView(R.id.tv_item_address)
    TextView tvItemAddress;
    @BindView(R.id.layout_shop_item_group)
    View layoutShopItemGroup;
    @BindView(R.id.myRatingBar)
    MyRatingBar myRatingBar;
    @BindView(R.id.tv_rating)
    TextView tvRating;
    @BindView(R.id.tv_rating_none)
    TextView tvRatingNone;

    @BindString(R.string.shoot_frag_shop_list_empty)
    String shopEmptyListHint;

    /**
     * Built in onCreateView. The presenter callbacks below use it, so they expect the view to
     * exist.
     */
    private RecyclerAdapter adapter;
    private LocationModel locationModel;
    /**
     * Labels for ratings above zero, loaded in onCreate and indexed by updateRating.
     */
    private String[] ratingStrings;

    @Override
    protected int getLayoutId() {
        return R.layout.shoot_frag_shop_choice;
    }

    @NonNull
    @Override
    public ShopChoiceContract.Presenter getPresenter() {
        // Returns a new presenter bound to this fragment each time it is called.
        return new ShopChoicePresenter(this, EnvManager.getEnvManager());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Resources resources = getResources();
        ratingStrings = resources.getStringArray(R.array.shop_ratings);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The bound views are used only after super.onCreateView. The swipe layout serves here as
        // a loading indicator, driven through onLoading.
        SwipeRefreshUtils.disableScroll(swipeRefresh);

        adapter = new RecyclerAdapter(mContext);
        recyclerContainer.setAdapter(adapter);
        recyclerContainer.setLayoutManager(new LinearLayoutManager(mContext));
        // Each upward scroll asks the presenter for the next page, which the paging control
        // appends.
        RecyclerViewUtils.addOnScrollListener(recyclerContainer, new RecyclerViewScrollUpListener.OnScrollUpListener() {
            @Override
            public void onRecyclerScrollUp() {
                presenter.toAppendData();
            }
        });
        // Rating labels are refreshed both on committed changes and on every ACTION_MOVE, so the
        // text follows a drag. The touch listener returns false so the bar still handles the touch
        // itself.
        myRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                updateRating();
            }
        });
        myRatingBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    updateRating();
                }
                return false;
            }
        });
        return view;
    }

    /**
     * A rating of 0 shows the "none" text. Any other rating picks a label by rating modulo the
     * array length: with five labels, a rating of 3 picks index 3 and a rating of 7 picks index 2.
     */
    private void updateRating() {
        int rating = myRatingBar.getRatingInt();
        if (rating == 0) {
            tvRating.setVisibility(View.INVISIBLE);
            tvRatingNone.setVisibility(View.VISIBLE);
        } else {
            tvRating.setVisibility(View.VISIBLE);
            tvRatingNone.setVisibility(View.INVISIBLE);
            int index = rating % ratingStrings.length;
            String ratingString = ratingStrings[index];
            tvRating.setText(ratingString);
        }
    }

    /**
     * Returns the bar's value only while the chosen-shop panel is visible. If the panel is hidden
     * or not bound, the result is 0 whatever the bar holds.
     */
    @IntRange(from = 0, to = 10)
    public int getRating() {
        if (layoutShopGroup != null && layoutShopGroup.getVisibility() == View.VISIBLE) {
            return myRatingBar.getRatingInt();
        }
        return 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick(R.id.tv_action_search)
    public void onActionSearchClick(View view) {
        presenter.toSearchShop();
    }

    @OnClick(R.id.layout_shop_group)
    public void onShopGroupClick(View view) {
    }

    /**
     * Tapping the chosen shop clears it; the presenter then calls onShowList, which hides the
     * panel.
     */
    @OnClick(R.id.layout_shop_item_group)
    public void onShopItemGroupClick(View view) {
        presenter.toRemoveShop();
    }

    @Override
    public void onAppendData(List<ShopListBean.ItemsBean> list) {
        adapter.appendData(list);
    }

    @Override
    public void onDataEnd(boolean isEnd) {
        adapter.notifyFooter(isEnd);
    }

    @Override
    public void onErrorAppend(String error) {
        showToast(error);
    }

    @Override
    public void onInitData(List<ShopListBean.ItemsBean> list) {
        adapter.initData(list);
    }

    /**
     * An empty result shows the fixed empty-list hint; any other failure shows the error text it
     * was given.
     */
    @Override
    public void onErrorInit(boolean isEmpty, String error) {
        adapter.initEmpty(isEmpty ? shopEmptyListHint : error);
    }

    @Override
    public void onLoading(boolean isLoading) {
        SwipeRefreshUtils.delayedLoading(swipeRefresh, isLoading);
    }

    /**
     * Stored for getDistance, which rows use when the server sends no distance.
     */
    @Override
    public void onInitView(LocationModel locationModel) {
        this.locationModel = locationModel;
    }

    @Override
    public void onRetryInit() {
        adapter.initRetry();
    }

    /**
     * The panel is shown over the list instead of replacing it. The rating is zeroed only for a
     * shop other than the one last cleared.
     */
    @Override
    public void onShowChoice(String shopName, String shopAddress, boolean isNew) {
        layoutShopGroup.setVisibility(View.VISIBLE);
        tvItemName.setText(shopName);
        tvItemAddress.setText(shopAddress);
        if (isNew) {
            myRatingBar.setProgress(0);
        }
    }

    @Override
    public void onShowList() {
        layoutShopGroup.setVisibility(View.GONE);
    }

    /**
     * Asks for coarse and fine location. Only a grant restarts location through the presenter; a
     * denial just shows a toast.
     */
    private void retryActionPermission() {
        AndPermission.with(mContext).runtime().permission("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION").onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                showToast("成功获取定位权限");
                presenter.toRequestLocation();
            }
        }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                showToast("获取定位权限失败");
            }
        }).start();
    }

    /**
     * Returns 0 when this screen has no location yet, so rows then show the formatted zero
     * distance rather than a blank.
     */
    private int getDistance(Double latitude, Double longitude) {
        if (locationModel == null) {
            return 0;
        }
        return LocationUtils.formatDistance(locationModel.getLatitude(), locationModel.getLongitude(), latitude, longitude);
    }

    /**
     * Rows come from typeMaintainer. Every init method removes what is there before replacing it,
     * so shop rows, the empty message and the retry row never appear together, while appendData
     * adds to the current rows.
     */
    private class RecyclerAdapter extends BaseRecyclerTypeAdapter {

        private String retryAction;
        private String retryHint;
        private int hintClickColor;

        public RecyclerAdapter(Context context) {
            super(context);
            Resources resources = context.getResources();
            retryAction = resources.getString(R.string.shoot_action_open_location_permission);
            retryHint = resources.getString(R.string.shoot_action_open_location_permission_hint);
            // The color for the clickable part of the retry hint.
            hintClickColor = ContextCompat.getColor(ShopChoiceViewFrag.this.mContext, R.color.orange);
        }

        public void initData(List<ShopListBean.ItemsBean> data) {
            typeMaintainer.remove();
            typeMaintainer.replace(NormalViewHolder.ID, data);
            notifyDataSetChanged();
        }

        public void appendData(List<ShopListBean.ItemsBean> data) {
            typeMaintainer.append(NormalViewHolder.ID, data);
            notifyDataSetChanged();
        }

        public void initEmpty(String errMessage) {
            typeMaintainer.remove();
            typeMaintainer.replace(EmptyViewHolder.ID, errMessage);
            notifyDataSetChanged();
        }

        public void initRetry() {
            typeMaintainer.remove();
            typeMaintainer.replace(RetryViewHolder.ID, "");
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each known view type is mapped to its own layout; any other type falls back to the
            // base adapter.
            switch (viewType) {
                case NormalViewHolder.ID:
                    return new NormalViewHolder(inflate(R.layout.shoot_recycler_item_shop_simple, parent));
                case EmptyViewHolder.ID:
                    return new EmptyViewHolder(inflate(R.layout.shoot_recycler_item_shop_empty, parent));
                case RetryViewHolder.ID:
                    return new RetryViewHolder(inflate(R.layout.shoot_recycler_item_shop_retry, parent));
                default:
                    return super.onCreateViewHolder(parent, viewType);
            }
        }

        /**
         * One shop row. A tap chooses that shop.
         */
        private class NormalViewHolder extends BaseViewHolder<ShopListBean.ItemsBean> {

            private static final int ID = 2131624156;
            TextView tvItemDistance;
            TextView tvItemName;
            TextView tvItemAddress;

            public NormalViewHolder(View itemView) {
                super(itemView);
            }

            @Override
            protected void onFindView(View itemView) {
                tvItemDistance = itemView.findViewById(R.id.tv_item_distance);
                tvItemName = itemView.findViewById(R.id.tv_item_name);
                tvItemAddress = itemView.findViewById(R.id.tv_item_address);
            }

            @Override
            protected void onBindView(View itemView) {
                // The click reads the holder's current data field, so it chooses the item bound at
                // tap time. The debouncing listener drops rapid repeat taps.
                itemView.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        presenter.toChoiceShop(data.getId(), data.getName(), data.getAddress());
                    }
                });
            }

            @Override
            public void onBindData(ShopListBean.ItemsBean data, int position, int type) {
                tvItemName.setText(data.getName());
                tvItemAddress.setText(data.getAddress());
                Integer distance = data.getDistance();

                Double latitude = data.getLatitude();
                Double longitude = data.getLongitude();

                // fall back to a locally computed distance when the server gives none
                if (distance == null && latitude != null && longitude != null) {
                    distance = getDistance(latitude, longitude);
                }
                if (distance != null) {
                    tvItemDistance.setText(LocationUtils.converDistance(distance));
                } else {
                    tvItemDistance.setText("");
                }
            }
        }

        /**
         * Shows the empty-list hint or the error text passed to initEmpty.
         */
        private class EmptyViewHolder extends BaseViewHolder<String> {

            private static final int ID = 2131624153;
            TextView tvItemContent;

            public EmptyViewHolder(View itemView) {
                super(itemView);
            }

            @Override
            protected void onFindView(View itemView) {
                tvItemContent = itemView.findViewById(R.id.tv_item_content);
            }

            @Override
            public void onBindData(String data, int position, int type) {
                tvItemContent.setText(data);
            }
        }

        /**
         * Shown after a failed location fix. The action button requests permission, and the marked
         * word in the hint restarts location directly.
         */
        private class RetryViewHolder extends BaseViewHolder<String> {

            private static final int ID = 2131624155;
            TextView tvItemAction;
            TextView ivItemHint;

            public RetryViewHolder(View itemView) {
                super(itemView);
            }

            @Override
            protected void onFindView(View itemView) {
                tvItemAction = itemView.findViewById(R.id.tv_item_action);
                ivItemHint = itemView.findViewById(R.id.iv_item_hint);
            }

            @Override
            protected void onBindView(View itemView) {
                tvItemAction.setText(retryAction);
                tvItemAction.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        retryActionPermission();
                    }
                });
                // the two-character "refresh" word in the hint is colored and clickable
                int start = retryHint.indexOf("刷新");
                // The marked span covers the two characters starting at the match, for example 4
                // to 6 if the word starts at index 4.
                int end = start + 2;
                SpannableStringBuilder ssb = TextViewUtils.makeSpannableColor(retryHint, start, end, hintClickColor);
                // makeSpannableClick receives ivItemHint along with the builder, so the hint
                // itself handles the tap on that range.
                ssb = TextViewUtils.makeSpannableClick(ivItemHint, ssb, start, end, new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        presenter.toRequestLocation();
                    }
                });
                ivItemHint.setText(ssb);
            }

            @Override
            public void onBindData(String data, int position, int type) {
            }
        }

    }
}
