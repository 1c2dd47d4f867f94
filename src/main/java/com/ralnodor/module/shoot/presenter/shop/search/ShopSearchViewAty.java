/*
 * Shows the shop search screen: a search box, a list of shops with distance and selection
 * highlight, and a confirm button in the toolbar. Input is forwarded to
 * ShopSearchContract.Presenter, and the screen draws whatever the presenter sends back. History
 * arrives first and is shown under a visible history title. Search results replace it and hide the
 * title, and only then does scrolling to the bottom ask for more pages. The selected shop id and
 * the user's coordinates are kept here and read by the row adapter on each bind, so changing them
 * redraws the whole list.
 */
package com.ralnodor.module.shoot.presenter.shop.search;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.licola.route.annotation.Route;
import com.ralnodor.base.commonality.adapter.BaseViewHolder;
import com.ralnodor.base.commonality.helper.ToolbarHelper;
import com.ralnodor.base.commonality.view.RecyclerViewScrollUpListener;
import com.ralnodor.base.commonality.view.RecyclerViewUtils;
import com.ralnodor.base.commonality.view.SoftKeyboardHelper;
import com.ralnodor.base.commonality.view.SwipeRefreshUtils;
import com.ralnodor.base.commonality.view.TextWatcherAdapter;
import com.ralnodor.base.commonality.view.ViewGroupHelper;
import com.ralnodor.base.commonality.view.widget.DetachRecyclerView;
import com.ralnodor.base.location.LocationUtils;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.base.activity.BaseViewActivityImp;
import com.ralnodor.module.shoot.component.adapter.BaseRecyclerTypeAdapter;
import com.ralnodor.module.shoot.data.bean.ShopListBean;
import com.ralnodor.module.shoot.data.runtime.EnvManager;

import java.util.List;

@Route(path = "shop/search")
public class ShopSearchViewAty extends BaseViewActivityImp<ShopSearchContract.Presenter>
        implements ShopSearchContract.View, RecyclerViewScrollUpListener.OnScrollUpListener {

    /**
     * Set in onCreate; the presenter callbacks below all write through it.
     */
    private RecyclerAdapter adapter;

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
    @BindView(R.id.et_input_content)
    EditText etInputContent;
    @BindView(R.id.iv_input_clear)
    ImageView ivInputClear;
    @BindView(R.id.layout_search_group)
    FrameLayout layoutSearchGroup;
    @BindView(R.id.tv_history_title)
    TextView tvHistoryTitle;
    @BindView(R.id.recycler_container)
    DetachRecyclerView recyclerContainer;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * Shown in place of the list when the first load succeeds but returns no shops.
     */
    @BindString(R.string.shoot_shop_search_empty_list_hint)
    String emptyHint;

    /**
     * Id compared against each row in checkSelected; null means no row is highlighted.
     */
    private Integer shopId;
    /**
     * User's position; if either value is null, rows whose distance has to be computed locally get
     * 0.
     */
    @Nullable
    private Double latitude;
    @Nullable
    private Double longitude;

    /**
     * Updated from the keyboard listener in onCreate; it decides whether the clear icon also
     * triggers a search.
     */
    private boolean showInputDialog = false;

    @Override
    protected int getLayoutId() {
        return R.layout.shoot_aty_search_tab;
    }

    @NonNull
    @Override
    public ShopSearchContract.Presenter getPresenter() {
        // The presenter gets this activity as its view and the shared EnvManager for its API
        // calls.
        return new ShopSearchPresenter(this, EnvManager.getEnvManager());
    }

    @Override
    public ViewGroup getToolbarCenter() {
        // Fills the center slot with the title text before returning it.
        ViewGroup group = findViewById(R.id.layout_toolbar_center);
        ToolbarHelper.addContentText(group, R.string.shoot_title_shop_search, R.color.white, R.dimen.x18dp);
        return group;
    }

    @Override
    public ViewGroup getToolbarLeft() {
        ViewGroup group = findViewById(R.id.layout_toolbar_left);
        ToolbarHelper.addContentSquareImageView(group, R.drawable.play_top_icon_back);
        return group;
    }

    @Override
    public ViewGroup getToolbarRight() {
        // This slot holds the confirm button; onConfirmEnable enables or disables everything
        // inside it.
        ViewGroup group = findViewById(R.id.layout_toolbar_right);
        ToolbarHelper.addContentSmallText(group,
                R.string.shoot_operate_confirm,
                R.color.white,
                R.dimen.shoot_toolbar_text_small_size,
                R.drawable.shoot_selector_corners_x2dp_orange_deep);
        return group;
    }

    @Override
    public ViewGroup getToolbarContentGroup() {
        return toolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerContainer.setLayoutManager(linearLayoutManager);
        adapter = new RecyclerAdapter(mContext);
        recyclerContainer.setAdapter(adapter);

        SwipeRefreshUtils.disableScroll(swipeRefresh);

        // Registers this activity so that onRecyclerScrollUp runs when the list is scrolled, which
        // drives page loading.
        RecyclerViewUtils.addOnScrollListener(recyclerContainer, this);

        SoftKeyboardHelper.setOnSoftKeyboardHeight(this, new SoftKeyboardHelper.OnSoftKeyboardListener() {
            @Override
            public void onSoftKeyboardChange(int state, int busHeight, int realHeight) {
                // Any positive reported height counts as the keyboard being open.
                showInputDialog = busHeight > 0;
            }
        });

        etInputContent.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the box holds at least one character.
                ivInputClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });

        etInputContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action sends the full text as the keyword, even when it is empty. The
                // keyboard is then hidden, and returning true marks the action as handled.
                String hint = v.getText().toString();
                presenter.toSearch(hint);
                SoftKeyboardHelper.hideSoftKeyboard(mContext, etInputContent);
                return true;
            }
        });
    }

    /**
     * With the keyboard open, this only empties the box so typing can go on. With it closed, it
     * also starts a new search with a null keyword.
     */
    @OnClick(R.id.iv_input_clear)
    public void onInputClearClick(View v) {
        if (showInputDialog) {
            etInputContent.setText("");
        } else {
            etInputContent.setText("");
            presenter.toSearch(null);
        }
    }

    @Override
    protected void onToolbarDoubleClick() {
        RecyclerViewUtils.quickToTop(recyclerContainer);
    }

    @Override
    public void onConfirmEnable(boolean enable) {
        ViewGroupHelper.enableAllView(layoutToolbarRight, enable);
    }

    @Override
    public void onInitHistoryData(List<ShopListBean.ItemsBean> data) {
        // The visible title marks history mode, which also stops onRecyclerScrollUp from paging.
        tvHistoryTitle.setVisibility(View.VISIBLE);
        adapter.initData(data);
    }

    @Override
    public void onInitData(List<ShopListBean.ItemsBean> data) {
        // Hiding the title switches to result mode, which lets scrolling load further pages.
        tvHistoryTitle.setVisibility(View.GONE);
        adapter.initData(data);
    }

    @Override
    public void onAppendData(List<ShopListBean.ItemsBean> data) {
        adapter.appendData(data);
    }

    @Override
    public void onDataEnd(boolean dataIsFull) {
        adapter.notifyFooter(dataIsFull);
    }

    @Override
    public void onErrorInit(boolean dataIsEmpty, String message) {
        tvHistoryTitle.setVisibility(View.GONE);
        // An empty first result shows the fixed hint; any other failure shows the presenter's
        // message in the list.
        adapter.initException(dataIsEmpty ? emptyHint : message);
    }

    @Override
    public void onErrorAppend(String message) {
        // A failed extra page keeps the rows already loaded and only shows a toast.
        showToast(message);
    }

    @Override
    public void onLoading(boolean state) {
        SwipeRefreshUtils.delayedLoading(swipeRefresh, state);
    }

    @Override
    public void onRightClick() {
        // The confirm press goes to the presenter, which closes the screen and posts the
        // selection, if there is one.
        presenter.toChoiceConfirm();
    }

    @Override
    public void onInitView(Integer shopId, Double latitude, Double longitude) {
        this.shopId = shopId;
        this.latitude = latitude;
        this.longitude = longitude;
        // Every row is rebound, because the highlight and computed distances of any row may
        // change.
        adapter.notifyDataSetChanged();
    }

    private boolean checkSelected(ShopListBean.ItemsBean itemsBean) {
        // Calling equals on the Integer compares values rather than boxed references. A null
        // shopId or a null item id gives false.
        return shopId != null && shopId.equals(itemsBean.getId());
    }

    private int getDistance(@NonNull Double shopLatitude, @NonNull Double shopLongitude) {
        // Unknown user location gives 0, so the row shows a formatted zero rather than blank text.
        if (latitude == null
                || longitude == null) {
            return 0;
        }
        return LocationUtils
                .formatDistance(latitude,
                        longitude,
                        shopLatitude,
                        shopLongitude);
    }

    @Override
    public void onRecyclerScrollUp() {
        // History is not paged, so scrolling requests nothing while the title is visible.
        if (tvHistoryTitle.getVisibility() == View.VISIBLE) {
            return;
        }
        presenter.toAppendData();
    }

    private final class RecyclerAdapter extends BaseRecyclerTypeAdapter {
        public RecyclerAdapter(Context mContext) {
            super(mContext);
        }

        public void initData(List<ShopListBean.ItemsBean> datum) {
            // The list is cleared before the new items go in, so the earlier rows do not remain.
            typeMaintainer.clear();
            typeMaintainer.replace(NormalViewHolder.ID, datum);
        }

        public void appendData(List<ShopListBean.ItemsBean> datum) {
            // Adds rows after the existing ones, under the same view type as initData.
            typeMaintainer.append(NormalViewHolder.ID, datum);
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Only this row type is built here; every other type is left to the base adapter.
            if (viewType == NormalViewHolder.ID) {
                return new NormalViewHolder(inflate(R.layout.shoot_recycler_item_shop_simple, parent));
            }
            return super.onCreateViewHolder(parent, viewType);
        }

        private final class NormalViewHolder extends BaseViewHolder<ShopListBean.ItemsBean> {
            /**
             * View type key shared by replace, append and onCreateViewHolder, so the three must
             * use the same value.
             */
            private static final int ID = 2131624156;

            TextView tvItemDistance;
            TextView tvItemName;
            TextView tvItemAddress;

            public NormalViewHolder(View itemView) {
                super(itemView);
            }

            @Override
            protected void onFindView(View view) {
                tvItemDistance = view.findViewById(R.id.tv_item_distance);
                tvItemName = view.findViewById(R.id.tv_item_name);
                tvItemAddress = view.findViewById(R.id.tv_item_address);
            }

            @Override
            protected void onBindView(View view) {
                // The listener reads data when clicked rather than when it is set, so it reports
                // whichever item the row holds at that moment. The debouncing base ignores rapid
                // repeat taps.
                view.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        presenter.toChoiceItem(data);
                    }
                });
            }

            @Override
            public void onBindData(ShopListBean.ItemsBean itemsBean, int position, int dataCount) {
                tvItemName.setText(itemsBean.getName());
                tvItemAddress.setText(itemsBean.getAddress());

                // A server distance is preferred. It is computed locally only when it is missing
                // and the shop has both coordinates. Example: distance null, shop coordinates
                // present and user latitude null gives 0. A missing distance with a missing shop
                // coordinate gives blank text.
                Integer distance = itemsBean.getDistance();
                Double shopLatitude = itemsBean.getLatitude();
                Double shopLongitude = itemsBean.getLongitude();
                if (distance == null
                        && shopLatitude != null
                        && shopLongitude != null) {
                    distance = getDistance(shopLatitude, shopLongitude);
                }

                if (distance != null) {
                    tvItemDistance.setText(LocationUtils.converDistance(distance));
                } else {
                    tvItemDistance.setText("");
                }

                boolean isSelected = checkSelected(itemsBean);
                // Selection is shown through the selected state of the name and address views, not
                // through the row.
                tvItemName.setSelected(isSelected);
                tvItemAddress.setSelected(isSelected);
            }
        }
    }
}
