/*
 * Shows a user's profile screen: a toolbar with back and more buttons, and a swipe-to-refresh,
 * three-column staggered grid whose rows are a user header, a work-count label and video cover
 * cells. The presenter made in getPresenter drives the screen through the contract callbacks,
 * which mostly forward to the inner RecyclerAdapter, and scrolling up asks it to append the next
 * page. Follow changes are applied locally before the presenter is asked: the bean is flipped and
 * redrawn, then a MyFollowUndoCallback is handed over that flips it back and redraws that row if
 * undo is called. HeadScrollListener fades in the title view built by onInitTitle as the header
 * row leaves the screen.
 */
package com.ralnodor.module.shoot.presenter.user.info;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.PopupWindowCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.internal.DebouncingOnClickListener;

import com.ralnodor.base.commonality.adapter.BaseViewHolder;
import com.ralnodor.base.commonality.base.BaseActivity;
import com.ralnodor.base.commonality.component.SwipeRefreshDataPresenter;
import com.ralnodor.base.commonality.function.UndoOperateCallback;
import com.ralnodor.base.commonality.helper.ToolbarHelper;
import com.ralnodor.base.commonality.view.RecyclerViewScrollUpListener;
import com.ralnodor.base.commonality.view.RecyclerViewUtils;
import com.ralnodor.base.commonality.view.SwipeRefreshUtils;
import com.ralnodor.base.commonality.view.TextViewUtils;
import com.ralnodor.base.commonality.view.TimeDebouncingOnClickListener;
import com.ralnodor.base.commonality.view.decoration.StaggeredGridDividerItemDecoration;
import com.ralnodor.base.commonality.view.widget.DetachRecyclerView;
import com.ralnodor.base.image.ImageLoadBuilder;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.R2;
import com.ralnodor.module.shoot.base.frag.BaseViewFragmentImp;
import com.ralnodor.module.shoot.component.adapter.BaseRecyclerTypeAdapter;
import com.ralnodor.module.shoot.component.adapter.holder.UserInfoViewHolder;
import com.ralnodor.module.shoot.component.view.RecyclerViewHeadScrollListener;
import com.ralnodor.module.shoot.data.bean.UserInfoBean;
import com.ralnodor.module.shoot.data.model.VideoProdModel;
import com.ralnodor.module.shoot.data.runtime.EnvManager;

import java.util.List;

public class UserInfoViewFrag extends BaseViewFragmentImp<UserInfoContract.Presenter> implements UserInfoContract.View {

    /**
     * Adapter position treated as the header row by the head scroll listener and by the popup's
     * follow action.
     */
    private static final int POSITION_HEAD = 0;
    /**
     * The column count of the layout manager made in onCreateView.
     */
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

    /**
     * Title view built by onInitTitle; it stays null until then, so updateToolbarView does nothing
     * before a title exists.
     */
    private View toolbarContentView;

    private RecyclerAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.shoot_include_toolbar_swipe_recycler;
    }

    @NonNull
    @Override
    public UserInfoContract.Presenter getPresenter() {
        return new UserInfoPresenter(this, EnvManager.getEnvManager());
    }

    @Override
    public View getFitsSystemWindows() {
        // The background colour is set again on every call; the returned group is the view the
        // base class fits to the system windows.
        layoutToolbarGroup.setBackgroundResource(R.color.blue_deep);
        return layoutToolbarGroup;
    }

    @Override
    public ViewGroup getToolbarLeft() {
        ViewGroup group = layoutToolbarLeft;
        // Puts the back icon into the left slot before returning it.
        ToolbarHelper.addContentSquareImageView(group, R.drawable.play_top_icon_back);
        return group;
    }

    @Override
    public ViewGroup getToolbarRight() {
        ViewGroup group = layoutToolbarRight;
        // Puts the more icon into the right slot; onShowPopup later anchors its menu to this slot.
        ToolbarHelper.addContentSquareImageView(group, R.drawable.other_top_more);
        return group;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The bound fields used below, such as recyclerContainer and swipeRefresh, must already be
        // set when super returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view.setBackgroundResource(R.color.white);

        // recycler
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(GRID_COUNT, StaggeredGridLayoutManager.VERTICAL);
        int padding = getResources().getDimensionPixelSize(R.dimen.x15dp);
        int itemDividerSpacing = getResources().getDimensionPixelSize(R.dimen.x6dp);
        // The decoration gets the same layoutManager as the list; padding goes in the first and
        // third slots, zero in the second, and the x6dp spacing in the fourth and fifth.
        RecyclerView.ItemDecoration itemDecoration = new StaggeredGridDividerItemDecoration(layoutManager, padding, 0, padding, itemDividerSpacing, itemDividerSpacing, 2);
        recyclerContainer.addItemDecoration(itemDecoration);
        recyclerContainer.setLayoutManager(layoutManager);
        RecyclerViewUtils.disableItemAnimator(recyclerContainer);
        adapter = new RecyclerAdapter(mContext);
        recyclerContainer.setAdapter(adapter);
        // swipe
        SwipeRefreshDataPresenter.bind(swipeRefresh, presenter);
        // scroll
        // to append
        RecyclerViewUtils.addOnScrollListener(recyclerContainer, new RecyclerViewScrollUpListener.OnScrollUpListener() {
            @Override
            public void onRecyclerScrollUp() {
                presenter.toAppendData();
            }
        });
        // handle head
        recyclerContainer.addOnScrollListener(new HeadScrollListener(POSITION_HEAD, layoutManager));
        return view;
    }

    @Override
    public boolean onClickBack() {
        // Back is passed to the host only when it is a BaseActivity; true is returned either way,
        // so the click counts as handled even if nothing happens.
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).onClickBack();
        }
        return true;
    }

    @Override
    public void onRightClick() {
        // Base handling runs first, then the presenter decides what the more button opens.
        super.onRightClick();
        presenter.toOpenMoreOperate();
    }

    @Override
    public void onInitTitle(String title, String headUrl) {
        // Clearing the slot first means repeated calls replace the title instead of stacking
        // views.
        layoutToolbarCenter.removeAllViews();
        LayoutInflater flater = getLayoutInflater();
        // Inflated with attachToRoot false so it gets layout params from the center slot but is
        // added by hand below.
        View view = flater.inflate(R.layout.shoot_include_user_info_toolbar_center, layoutToolbarCenter, false);
        ImageView image = view.findViewById(R.id.iv_image);
        TextView tvTitle = view.findViewById(R.id.tv_title);

        ImageLoadBuilder.load(image, headUrl).setSrcType(4).build();
        tvTitle.setText(title);

        toolbarContentView = view;
        // Starts fully transparent; the head scroll listener raises the alpha as the header
        // scrolls away.
        toolbarContentView.setAlpha(0);
        layoutToolbarCenter.addView(view);
    }

    private void updateToolbarView(float alpha) {
        if (toolbarContentView != null) {
            toolbarContentView.setAlpha(alpha);
        }
    }

    @Override
    public void onShowPopup(UserInfoBean model) {
        final LayoutInflater inflater = getLayoutInflater();
        final Resources resources = getResources();
        // No parent is given because the PopupWindow below sets the menu's size.
        final ViewGroup group = (ViewGroup) inflater.inflate(R.layout.shoot_include_popup_group, null);
        // 设置弹窗的菜单大小
        int width = resources.getDimensionPixelSize(R.dimen.x90dp);
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;
        // Width is fixed at x90dp and height wraps the added items.
        final PopupWindow popupWindow = new PopupWindow(group, width, height);

        int itemHeight = resources.getDimensionPixelSize(R.dimen.shoot_action_popup_size);
        // 添加操作
        TextView report = (TextView) inflater.inflate(R.layout.shoot_include_popup_item, group, false);
        // The report item only closes the popup.
        report.setText("举报");
        report.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                popupWindow.dismiss();
            }
        });
        group.addView(report, LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);

        // 添加操作
        TextView collect = (TextView) inflater.inflate(R.layout.shoot_include_popup_item, group, false);
        // The label is chosen from the model's follow state when the popup is built, so it shows
        // the state at opening time.
        collect.setText(model.isFollow() ? "取消关注" : "关注");
        collect.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Flip first, redraw the header row, then ask the presenter; if the request is
                // undone the callback flips the bean back at the same position.
                handleNewState(model);
                adapter.notifyItemState(POSITION_HEAD);
                presenter.toOperateFollow(model, new MyFollowUndoCallback(model, POSITION_HEAD));
                popupWindow.dismiss();
            }
        });
        group.addView(collect, LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);

        // A background drawable, together with focusable and outside-touchable, lets a tap outside
        // the popup or the back key dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // The negative x offset moves the end-aligned popup left by the middle margin, measured
        // from the right toolbar slot.
        int offsetX = -resources.getDimensionPixelOffset(R.dimen.element_margin_middle_x15dp);
        PopupWindowCompat.showAsDropDown(popupWindow, layoutToolbarRight, offsetX, 0, Gravity.END);
    }

    @Override
    public void onInitHead(UserInfoBean model) {
        adapter.initHeadData(model);
    }

    @Override
    public void onInitData(List<VideoProdModel> loads) {
        adapter.initData(loads);
    }

    @Override
    public void onAppendData(List<VideoProdModel> loads) {
        adapter.appendData(loads);
    }

    @Override
    public void onDataEnd(boolean end) {
        adapter.notifyFooter(end);
    }

    @Override
    public void onErrorInit(boolean isEmpty, String message) {
        // Init errors become a row in the list, whereas append errors are only toasted so the rows
        // already loaded stay visible.
        adapter.appendException(message);
    }

    @Override
    public void onErrorAppend(String message) {
        showToast(message);
    }

    @Override
    public void onLoading(boolean loading) {
        SwipeRefreshUtils.delayedLoading(swipeRefresh, loading);
    }

    /**
     * Toggles the bean in place and returns the same instance; applying it twice restores the old
     * state, which undo relies on.
     */
    private static UserInfoBean handleNewState(UserInfoBean bean) {
        bean.setFollow(!bean.isFollow());
        return bean;
    }

    ///////////////////////////////////////////////////////////////////////////
    // inner class
    ///////////////////////////////////////////////////////////////////////////
    private final class RecyclerAdapter extends BaseRecyclerTypeAdapter {

        public RecyclerAdapter(Context context) {
            super(context);
            // Registers three view types with the type maintainer in this order: the header type,
            // the label type and NormalViewHolder.ID.
            typeMaintainer.fix(2131624163, 2131624161, NormalViewHolder.ID);
        }

        public void initHeadData(UserInfoBean headBean) {
            // The header bean and a label built from the work count are stored under their fixed
            // types; for a work count of 12 the label ends with "12".
            typeMaintainer.replace(2131624163, headBean);
            typeMaintainer.replace(2131624161, "个人作品 " + headBean.getWork_count());
            notifyDataSetChanged();
        }

        public void initData(List<VideoProdModel> dataList) {
            // Replacing and appending both rebind the whole list with notifyDataSetChanged rather
            // than inserting ranges.
            typeMaintainer.replace(NormalViewHolder.ID, dataList);
            notifyDataSetChanged();
        }

        public void appendData(List<VideoProdModel> dataList) {
            typeMaintainer.append(NormalViewHolder.ID, dataList);
            notifyDataSetChanged();
        }

        public void clearList() {
            typeMaintainer.clear(NormalViewHolder.ID);
            notifyDataSetChanged();
        }

        private void notifyItemState(int position) {
            // Rebinding one row makes the header's onBindData run updateViewWithState again with
            // the flipped bean.
            notifyItemChanged(position);
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // Java matches cases whatever their order, so the default placed in the middle only
            // catches types not listed, such as the label type, which the base adapter builds.
            switch (viewType) {
                case 2131624163:
                    return new UserInfoHeadViewHolder(inflate(R.layout.shoot_recycler_item_user_head, parent));

                default:
                    return super.onCreateViewHolder(parent, viewType);

                case NormalViewHolder.ID:
                    return new NormalViewHolder(inflate(R.layout.shoot_recycler_item_liked_video_no_margin, parent));

            }
        }

        private final class UserInfoHeadViewHolder extends UserInfoViewHolder {

            public UserInfoHeadViewHolder(View itemView) {
                super(itemView);
            }

            @Override
            protected void onBindView(View view) {
                super.onBindView(view);

                // 关注操作
                tvItemUserOperate.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        handleNewState(data);
                        updateViewWithState(data);
                        // handle
                        presenter.toOperateFollow(data, new MyFollowUndoCallback(data, holderPosition));
                    }
                });
                // 赞
                layoutItemUserPraise.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        // nothing
                    }
                });
                // 喜欢
                layoutItemUserLike.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        presenter.toLikeDetail(data);
                    }
                });
                // 粉丝
                layoutItemUserFans.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        presenter.toFansDetail(data);
                    }
                });
                // 关注
                layoutItemUserFollow.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        presenter.toFollowDetail(data);
                    }
                });
            }

            @Override
            public void onBindData(UserInfoBean data, int position, int typePosition) {
                super.onBindData(data, position, typePosition);
                updateViewWithState(data);
            }

            private void updateViewWithState(UserInfoBean data) {
                boolean follow = data.isFollow();
                tvItemUserOperate.setText(follow ? "已关注" : "关注");
                // Text and selected state both follow isFollow, so the two always agree after a
                // bind or a click.
                tvItemUserOperate.setSelected(follow);
            }
        }

        private class NormalViewHolder extends BaseViewHolder<VideoProdModel> {

            /**
             * Used both as the view type in onCreateViewHolder and as the type maintainer key for
             * the video list.
             */
            public static final int ID = 2131624148;
            ImageView ivItemCover;
            TextView tvItemOver;

            public NormalViewHolder(View view) {
                super(view);
            }

            @Override
            protected void onFindView(View view) {
                ivItemCover = view.findViewById(R.id.iv_item_cover);
                tvItemOver = view.findViewById(R.id.tv_item_over);
                ivItemCover.setBackgroundResource(R.color.black);
            }

            @Override
            protected void onBindView(View view) {
                // data and typePosition are holder fields read when the click happens, so the
                // click reports whatever item the holder holds at that moment.
                view.setOnClickListener(new TimeDebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        presenter.toVideoItem(data, typePosition);
                    }
                });
            }

            @Override
            public void onBindData(VideoProdModel data, int position, int typePosition) {
                ImageLoadBuilder.load(ivItemCover, data.getVideoCover()).setDrawablePlace(R.color.white).setSrcType(3).build();
                // The like count is shown as plain digits, for example 37 becomes "37".
                tvItemOver.setText(String.valueOf(data.getGoodNumber()));
                // 设置drawable
                TextViewUtils.setTextDrawable(tvItemOver, 0, 0, R.drawable.mywork_like_white, 0, R.dimen.x2dp);

            }
        }
    }

    private class HeadScrollListener extends RecyclerViewHeadScrollListener {

        public HeadScrollListener(int headPosition, RecyclerView.LayoutManager layoutManager) {
            super(headPosition, layoutManager);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        /**
         * When the header row is not laid out, findViewByPosition returns null and the title is
         * shown fully opaque.
         */
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            View head = mLayoutManager.findViewByPosition(POSITION_HEAD);
            if (head == null) {
                updateToolbarView(1f);
                return;
            }
            // 处理头像
            float offset = getScrollOffset(head);
            updateToolbarView(offset);
        }
    }

    /**
     * Holds the bean and row that one follow change touched so the change can be reversed later.
     */
    private class MyFollowUndoCallback implements UndoOperateCallback {

        private UserInfoBean targetBean;
        private int targetPosition;

        public MyFollowUndoCallback(UserInfoBean targetBean, int targetPosition) {
            this.targetBean = targetBean;
            this.targetPosition = targetPosition;
        }

        @Override
        public void undo() {
            // Undo toggles rather than restoring a saved value, so if the bean was flipped again
            // before undo runs, undo flips the newer state.
            handleNewState(targetBean);
            adapter.notifyItemState(targetPosition);
        }
    }

}
