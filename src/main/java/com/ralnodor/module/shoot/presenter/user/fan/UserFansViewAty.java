/*
 * Activity screen that lists fans in a pull-to-refresh RecyclerView and passes user actions to a
 * UserFansPresenter. onCreate wires up the adapter, loads more through presenter.toAppendData when
 * the list is scrolled up, and binds swipe refresh to the presenter. The presenter answers through
 * the list callbacks, which replace, append, end or fail the adapter's data. Each row shows an
 * avatar, a nickname and a follow button. Tapping the button flips the item's followed flag and
 * redraws the row at once, then asks the presenter to send the request with an undo callback that
 * flips the flag back and rebinds that row if the request fails.
 */
package com.ralnodor.module.shoot.presenter.user.fan;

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
import com.ralnodor.module.shoot.base.activity.BaseViewActivityImp;
import com.ralnodor.module.shoot.component.adapter.BaseRecyclerTypeAdapter;
import com.ralnodor.module.shoot.data.bean.UserSimpleInfoItemBean;
import com.ralnodor.module.shoot.data.runtime.EnvManager;

import java.util.List;

@Route(path = "user/operate")
public class UserFansViewAty extends BaseViewActivityImp<UserFansContract.Presenter>
        implements UserFansContract.View {

    /**
     * This field has no id binding. getToolbarCenter creates it and onShowTitle dereferences it,
     * so a title can only be shown after the center toolbar has been built.
     */
    TextView tvTitle;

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

    @Override
    protected int getLayoutId() {
        return R.layout.shoot_include_toolbar_swipe_recycler;
    }

    @Override
    public ViewGroup getToolbarLeft() {
        ViewGroup leftView = findViewById(R.id.layout_toolbar_left);
        // Adds a square image with the play_top_icon_back drawable to the left toolbar slot.
        ToolbarHelper.addContentSquareImageView(leftView, R.drawable.play_top_icon_back);
        return leftView;
    }

    @Override
    public ViewGroup getToolbarCenter() {
        ViewGroup centerView = findViewById(R.id.layout_toolbar_center);
        // Keeps the created text view, in white at the x18dp size, so onShowTitle can set its text
        // later.
        tvTitle = ToolbarHelper.addContentText(
                centerView,
                R.color.white,
                R.dimen.x18dp
        );
        return centerView;
    }

    @NonNull
    @Override
    public UserFansContract.Presenter getPresenter() {
        // Each call builds a new presenter bound to this activity and the shared EnvManager.
        return new UserFansPresenter(this, EnvManager.getEnvManager());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawableResource(R.color.blue_deep);

        // The adapter and layout manager are set before the hooks below, because the requests
        // those hooks start end in onInitData or onAppendData writing to this adapter.
        adapter = new RecyclerAdapter(mContext);
        recyclerContainer.setAdapter(adapter);
        recyclerContainer.setLayoutManager(new LinearLayoutManager(mContext));

        RecyclerViewUtils.addOnScrollListener(recyclerContainer, new RecyclerViewScrollUpListener.OnScrollUpListener() {
            @Override
            public void onRecyclerScrollUp() {
                // Scrolling up asks the presenter for the next page; the presenter's paging
                // control decides which index to fetch.
                presenter.toAppendData();
            }
        });
        SwipeRefreshDataPresenter.bind(swipeRefresh, presenter);
    }

    @Override
    public void onInitData(List<UserSimpleInfoItemBean> data) {
        // A fresh first page replaces every existing row.
        adapter.initData(data);
    }

    @Override
    public void onAppendData(List<UserSimpleInfoItemBean> data) {
        adapter.appendData(data);
    }

    @Override
    public void onDataEnd(boolean end) {
        // The footer shows whether the last page has been reached.
        adapter.notifyFooter(end);
    }

    @Override
    public void onErrorAppend(String message) {
        showToast(message);
    }

    @Override
    public void onErrorInit(boolean isEmpty, String errorMessage) {
        // isEmpty is ignored, and the message always goes to adapter.initException.
        adapter.initException(errorMessage);
    }

    @Override
    public void onLoading(boolean pullRefresh) {
        // pullRefresh tells SwipeRefreshUtils whether the load came from a pull gesture.
        SwipeRefreshUtils.delayedLoading(swipeRefresh, pullRefresh);
    }

    @Override
    public void onShowTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Adapter for the fan rows, which are kept in the base class's typeMaintainer under the key
     * NormalViewHolder.ID.
     */
    private class RecyclerAdapter extends BaseRecyclerTypeAdapter {

        public RecyclerAdapter(Context context) {
            super(context);
        }

        public void initData(List<UserSimpleInfoItemBean> data) {
            // Clearing first drops rows of every type, so only the new page remains; an empty list
            // leaves no fan rows at all.
            typeMaintainer.clear();
            typeMaintainer.replace(NormalViewHolder.ID, data);
        }

        public void appendData(List<UserSimpleInfoItemBean> data) {
            // New rows are added after the existing fan rows.
            typeMaintainer.append(NormalViewHolder.ID, data);
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            BaseViewHolder baseViewHolder;
            // Only the fan-row type is built here, and every other view type falls through to the
            // base adapter.
            switch (viewType) {
                case NormalViewHolder.ID:
                    baseViewHolder = new NormalViewHolder(inflate(R.layout.shoot_recycler_item_user_operate, parent));
                    break;
                default:
                    baseViewHolder = super.onCreateViewHolder(parent, viewType);
                    break;
            }

            return baseViewHolder;
        }

        private void notifyItemState(int position) {
            // Rebinds a single row so that onBindData redraws it from the item's current flags.
            notifyItemChanged(position);
        }

        private class NormalViewHolder extends BaseViewHolder<UserSimpleInfoItemBean> {
            /**
             * View type key shared by typeMaintainer and onCreateViewHolder; both must use this
             * same value for fan rows to be created.
             */
            private static final int ID = 2131624164;

            ImageView ivItemUserAvatar;
            TextView tvItemUserName;
            TextView tvItemUserOperate;

            public NormalViewHolder(View itemView) {
                super(itemView);
            }

            @Override
            protected void onFindView(View itemView) {
                ivItemUserAvatar = itemView.findViewById(R.id.iv_item_user_avatar);
                tvItemUserName = itemView.findViewById(R.id.tv_item_user_name);
                tvItemUserOperate = itemView.findViewById(R.id.tv_item_user_operate);
            }

            @Override
            protected void onBindView(View view) {
                super.onBindView(view);

                // DebouncingOnClickListener drops clicks that arrive in quick succession, so one
                // tap cannot fire toUserDetail or the follow toggle twice.
                view.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        presenter.toUserDetail(data);
                    }
                });

                tvItemUserOperate.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        // The toggle and redraw happen before the request so the button responds
                        // at once. toOperateFollow then reads the new flag: for example, false
                        // becomes true and a follow request is sent.
                        data = handleNewState(data);
                        updateViewWithState(data);

                        // The undo callback captures this item and the holder's position at tap
                        // time, so a later failure reverts that exact row.
                        presenter.toOperateFollow(data, new MyFollowUndoCallback(data, holderPosition));
                    }
                });
            }

            @Override
            public void onBindData(UserSimpleInfoItemBean data, int position, int type) {

                ImageLoadBuilder.load(ivItemUserAvatar, data.getAvatar())
                        .setSrcType(4)
                        .build();

                tvItemUserName.setText(data.getNickname());

                // The follow button's text and selected state are recomputed from the item's flags
                // on every bind.
                updateViewWithState(data);
            }

            private UserSimpleInfoItemBean handleNewState(UserSimpleInfoItemBean data) {
                // Flips the flag on the same object the adapter holds, so the change survives
                // rebinds; calling it twice restores the original value.
                boolean mState = !data.isFollowed();
                data.setFollowed(mState);
                return data;
            }

            private void updateViewWithState(UserSimpleInfoItemBean data) {
                boolean isFollow = data.isFollowed();

                CharSequence mText;
                // Followed and mutually followed gives the mutual label, followed alone gives the
                // followed label, and not followed gives the follow label; each_followed is not
                // checked when the user is not followed.
                if (isFollow) {
                    boolean mState = data.isEach_followed();
                    mText = mState ? "互相关注" : "已关注";
                } else {
                    mText = "关注";
                }

                tvItemUserOperate.setText(mText);

                // The selected state mirrors the followed flag.
                tvItemUserOperate.setSelected(isFollow);
            }

            /**
             * 关注撤销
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
                    // 撤销 状态
                    handleNewState(targetData);

                    // Only the flag has been reverted so far; notifying the stored position
                    // redraws the button, whose text still shows the flipped value.
                    notifyItemState(targetPosition);
                }
            }

        }

    }
}
