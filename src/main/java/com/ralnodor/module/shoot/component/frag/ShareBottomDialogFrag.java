/*
 * Shows a bottom sheet of share targets and, optionally, a group holding a delete action. build
 * stores the "more" flag in the fragment arguments, and onCreateView reads it back to show or hide
 * that group. Each share click is passed to one listener and the delete click to a second one; a
 * click whose listener is unset does nothing, while the close icon calls close().
 */
package com.ralnodor.module.shoot.component.frag;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnodor.base.commonality.base.BaseBottomSheetDialogFrag;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.R2;

/**
 * - 底部弹框内容
 */
public class ShareBottomDialogFrag extends BaseBottomSheetDialogFrag {

    public static final String TAG = ShareBottomDialogFrag.class.getSimpleName();

    /**
     * Argument key read in onCreateView; when the arguments exist but lack this key, getBoolean
     * yields false and the group is hidden.
     */
    private static final String KEY_MORE = "key:more";

    @BindView(R2.id.iv_top_close)
    ImageView ivTopClose;

    @BindView(R2.id.tv_item_wechat_line)
    TextView tvItemWechatLine;

    @BindView(R2.id.tv_item_wechat_friend)
    TextView tvItemWechatFriend;

    @BindView(R2.id.tv_item_qq)
    TextView tvItemQq;

    @BindView(R2.id.tv_item_weibo)
    TextView tvItemWeibo;

    @BindView(R2.id.tv_item_delete)
    TextView tvItemDelete;

    /**
     * Holds the extra actions such as delete; its visibility alone decides whether they are
     * offered.
     */
    @BindView(R2.id.layout_more_group)
    LinearLayout layoutMoreGroup;

    /**
     * Kept only on this instance and not in the arguments, so a fragment the system recreates
     * starts with no listeners and its clicks are ignored until the setters run again.
     */
    private OnDialogItemClickListener onDialogItemClickListener;

    private OnDialogMoreItemClickListener onDialogMoreItemClickListener;

    @Override
    protected int getLayoutId() {
        return R.layout.shoot_frag_share_bottom;
    }

    /**
     * Use this factory rather than the constructor so the flag lands in the arguments; for example
     * build(true) leaves the delete group visible and build(false) sets it to GONE.
     */
    public static ShareBottomDialogFrag build(boolean more) {
        ShareBottomDialogFrag frag = new ShareBottomDialogFrag();
        Bundle args = new Bundle();
        args.putBoolean(KEY_MORE, more);
        frag.setArguments(args);
        return frag;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base call must come first, because layoutMoreGroup is used right below and has to be
        // bound by the time this returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        Bundle args = getArguments();
        // With no arguments at all, the group keeps whatever visibility the layout gives it.
        if (args != null) {
            boolean more = args.getBoolean(KEY_MORE);
            layoutMoreGroup.setVisibility(more ? View.VISIBLE : View.GONE);
        }

        return view;
    }

    @OnClick(R2.id.iv_top_close)
    public void onTopCloseClick(View view) {
        close();
    }

    @OnClick(R2.id.tv_item_wechat_line)
    public void onItemWechatLineClick(View view) {
        if (onDialogItemClickListener != null) {
            onDialogItemClickListener.onShareClickWechatLine();
        }
    }

    @OnClick(R2.id.tv_item_wechat_friend)
    public void onItemWechatFriendClick(View view) {
        if (onDialogItemClickListener != null) {
            onDialogItemClickListener.onShareClickWechatFriend();
        }
    }

    @OnClick(R2.id.tv_item_qq)
    public void onItemQQClick(View view) {
        if (onDialogItemClickListener != null) {
            onDialogItemClickListener.onShareClickQQ();
        }
    }

    @OnClick(R2.id.tv_item_weibo)
    public void onItemWeiboClick(View view) {
        if (onDialogItemClickListener != null) {
            onDialogItemClickListener.onShareClickWeibo();
        }
    }

    @OnClick(R2.id.tv_item_delete)
    public void onItemDeleteClick(View view) {
        // Delete uses its own listener, so a caller that sets only the share listener gets no
        // delete callback.
        if (onDialogMoreItemClickListener != null) {
            onDialogMoreItemClickListener.onMoreDeleteClick();
        }
    }

    public void setOnDialogItemClickListener(OnDialogItemClickListener onDialogItemClickListener) {
        this.onDialogItemClickListener = onDialogItemClickListener;
    }

    public void setOnDialogMoreItemClickListener(OnDialogMoreItemClickListener onDialogMoreItemClickListener) {
        this.onDialogMoreItemClickListener = onDialogMoreItemClickListener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Share callbacks, one per target, each called from its item's click handler.
     */
    public interface OnDialogItemClickListener {
        void onShareClickWechatLine();

        void onShareClickWechatFriend();

        void onShareClickQQ();

        void onShareClickWeibo();
    }

    public interface OnDialogMoreItemClickListener {
        void onMoreDeleteClick();
    }
}
