/*
 * Shows a followed-users list with pull-to-refresh and load-more on scroll, handing data to a
 * private typed RecyclerView adapter. The presenter pushes first pages, appended pages,
 * end-of-data and errors through the view callbacks. Each row shows avatar, name and a follow
 * button. Tapping the button toggles the item's follow state at once, updates the label, and asks
 * the presenter to apply it. If the request fails, an undo callback flips the state back and
 * refreshes that row.
 */
package com.ralnodor.module.shoot.presenter.user.follow;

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
import butterknife.internal.DebouncingOnClickListener;

import com.licola.route.annotation.Route;
import com.ralnodor.base.commonality.adapter.BaseViewHolder;
import com.ralnodor.base.commonality.component.SwipeRefreshDataPresenter;
import com.ralnodor.base.commonality.function.UndoOperateCallback;
import com.ralnodor.base.commonality.helper.ToolbarHelper;
import com.ralnodor.base.commonality.view.RecyclerViewScrollUpListener;
import com.ralnodor.base.commonality.view.RecyclerViewUtils;
import com.ralnodor.base.commonality.view.SwipeRefreshUtils;
import com.ralnodor.base.commonality.view.widget.DetachRecyclerView;
import com.ralnodor.base.image.ImageLoadBuilder;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.R2;
import com.ralnodor.module.shoot.base.activity.BaseViewActivityImp;
import com.ralnodor.module.shoot.component.adapter.BaseRecyclerTypeAdapter;
import com.ralnodor.module.shoot.data.bean.UserSimpleInfoItemBean;
import com.ralnodor.module.shoot.data.runtime.EnvManager;

import java.util.List;

@Route(path = "user/follow")
public class UserFollowsViewAty extends BaseViewActivityImp<UserFollowsContract.Presenter> implements UserFollowsContract
        .View {

    /**
     * Not bound by ButterKnife; assigned in getToolbarCenter, which must run before onShowTitle
     * uses it.
     */
    TextView tvTitle;

    @BindView(R2.id.recycler_container)
    DetachRecyclerView recyclerContainer;
    @BindView(R2.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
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

    private RecyclerAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.shoot_include_toolbar_swipe_recycler;
    }

    @Override
    public ViewGroup getToolbarLeft() {
        final ViewGroup toolbarLeftContainer = (ViewGroup) findViewById(R.id.layout_toolbar_left);

        // Adds the back icon to the left toolbar slot and returns that slot.
        ToolbarHelper.addContentSquareImageView(toolbarLeftContainer, R.drawable.play_top_icon_back);

        return toolbarLeftContainer;
    }

    @Override
    public ViewGroup getToolbarCenter() {
        final ViewGroup toolbarNormalCenterContainer = (ViewGroup) findViewById(R.id.layout_toolbar_center);

        tvTitle = ToolbarHelper.addContentText(toolbarNormalCenterContainer, R.color.white, R.dimen.x18dp);

        return toolbarNormalCenterContainer;
    }

    @NonNull
    @Override
    public UserFollowsContract.Presenter getPresenter() {
        // Builds a fresh presenter with this activity as its view and the shared EnvManager.
        return new UserFollowsPresenter(this,EnvManager.getEnvManager());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.blue_deep);

        // Created before any presenter data can arrive, since onInitData and onAppendData write
        // into it.
        adapter = new RecyclerAdapter(mContext);

        recyclerContainer.setAdapter(adapter);
        recyclerContainer.setLayoutManager(new LinearLayoutManager(mContext));
        // Reaching the list end by scrolling asks the presenter for the next page.
        RecyclerViewUtils.addOnScrollListener(recyclerContainer, new RecyclerViewScrollUpListener.OnScrollUpListener() {
            @Override
            public void onRecyclerScrollUp() {
                presenter.toAppendData();
            }
        });

        // Pull-to-refresh is handed to the presenter, which reloads from the first page.
        SwipeRefreshDataPresenter.bind(swipeRefresh,presenter);
    }

    @Override
    public void onInitData(List<UserSimpleInfoItemBean> initData) {
        adapter.initData(initData);
    }

    @Override
    public void onAppendData(List<UserSimpleInfoItemBean> appendData) {
        adapter.appendData(appendData);
    }

    @Override
    public void onDataEnd(boolean isFirst) {
        // Tells the adapter to show its end-of-list footer; isFirst says whether the end came on
        // the first page.
        adapter.notifyFooter(isFirst);
    }

    @Override
    public void onErrorAppend(String message) {
        showToast(message);
    }

    @Override
    public void onErrorInit(boolean isFirst, String message) {
        // Unlike append errors, which only toast, an init failure is shown inside the list by the
        // adapter.
        adapter.initException(message);
    }

    @Override
    public void onLoading(boolean isAppend) {
        SwipeRefreshUtils.delayedLoading(swipeRefresh,isAppend);
    }

    @Override
    public void onShowTitle(String title) {
        tvTitle.setText(title);
    }


    private class RecyclerAdapter extends BaseRecyclerTypeAdapter {

        public RecyclerAdapter(Context context) {
            super(context);
        }

        public void initData(List<UserSimpleInfoItemBean> userDataInfoBeanPage) {
            // Clears all types before replacing, so a reload drops old rows rather than mixing
            // them with the new page.
            typeMaintainer.clear();
            typeMaintainer.replace(NormalViewHolder.ID, userDataInfoBeanPage);
        }

        public void appendData(List<UserSimpleInfoItemBean> userDataInfoBeanPageAppend) {
            // Adds a further page after the rows already shown under the same view type.
            typeMaintainer.append(NormalViewHolder.ID, userDataInfoBeanPageAppend);
        }

        /**
         * Redraws one row from its current item, used by the undo path.
         */
        private void notifyItemState(int targetPosition) {
            notifyItemChanged(targetPosition);
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The holder ID is the view type for follow rows; any other type is handed to the base
            // adapter.
            switch (viewType) {
                case NormalViewHolder.ID:
                    return new NormalViewHolder(inflate(R.layout.shoot_recycler_item_user_operate,parent));
                default:
                    return super.onCreateViewHolder(parent, viewType);
            }
        }

        private class NormalViewHolder extends BaseViewHolder<UserSimpleInfoItemBean> {

            /**
             * Used both as the typeMaintainer key for this data and as the view type in
             * onCreateViewHolder.
             */
            private static final int ID = 2131624164;

            ImageView ivItemUserAvatar;
            TextView tvItemUserName;
            TextView tvItemUserOperate;

            public NormalViewHolder(View itemView) {
                super(itemView);
            }

            @Override
            protected void onFindView(View view) {
                ivItemUserAvatar = (ImageView) view.findViewById(R.id.iv_item_user_avatar);
                tvItemUserName = (TextView) view.findViewById(R.id.tv_item_user_name);
                tvItemUserOperate = (TextView) view.findViewById(R.id.tv_item_user_operate);
            }

            @Override
            protected void onBindView(View view) {
                super.onBindView(view);
                view.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        // Opens the detail screen for the item this holder currently shows.
                        presenter.toUserDetail(data);
                    }
                });

                tvItemUserOperate.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        // The update is optimistic: e.g. an unfollowed item becomes followed,
                        // shows "已关注" at once, and the presenter then sends the follow request.
                        data = handleNewState(data);
                        updateViewWithState(data);

                        // The undo callback stores the item and holderPosition from the moment of
                        // the click, so a later failure reverts that row.
                        presenter.toOperateFollow(data, new MyFollowUndoCallback(data, holderPosition));
                    }
                });
            }

            @Override
            public void onBindData(UserSimpleInfoItemBean data, int position, int dataCount) {
                ImageLoadBuilder.load(ivItemUserAvatar, data.getAvatar())
                        .setSrcType(4).build();
                tvItemUserName.setText(data.getNickname());
                // Sets the button label and selected state from the item's follow flags.
                updateViewWithState(data);
            }

            private void updateViewWithState(UserSimpleInfoItemBean data) {
                boolean isFollow = data.isFollowed();
                // Followed and mutually followed gives "互相关注", followed only gives "已关注", not
                // followed gives "关注"; the selected state tracks the follow flag alone.
                String value = isFollow ? (data
                        .isEach_followed() ? "互相关注" : "已关注")
                        : "关注";

                tvItemUserOperate.setText(value);
                tvItemUserOperate.setSelected(isFollow);
            }

            /**
             * Flips the flag in place and returns the same object, so calling it twice restores
             * the original state, which undo relies on.
             */
            private UserSimpleInfoItemBean handleNewState(UserSimpleInfoItemBean targetObject) {
                // 仅切换关注状态，互相关注字段保持不变
                targetObject.setFollowed(!targetObject.isFollowed());

                return targetObject;
            }

            /**
             * Holds the toggled item and its row position so a failed follow request can revert
             * it.
             */
            private class MyFollowUndoCallback implements UndoOperateCallback {

                private UserSimpleInfoItemBean targetData;
                private int targetPosition;

                public MyFollowUndoCallback(UserSimpleInfoItemBean targetData, int targetPosition) {
                    this.targetData = targetData;
                    this.targetPosition = targetPosition;
                }

                @Override
                public void undo() {
                    // 重新改回去
                    handleNewState(targetData);
                    // 刷新该条目
                    notifyItemState(targetPosition);
                }
            }
        }
    }
}
