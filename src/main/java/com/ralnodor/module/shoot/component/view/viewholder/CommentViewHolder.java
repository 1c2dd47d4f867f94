/*
 * Binds one comment row: avatar, nickname, content, time, like count and an optional divider. Taps
 * on the like counter and on the whole row go to RootCommentCallback. Taps on the avatar, or on
 * the highlighted name in a reply, open that user's profile. Each handler reads the commentBean
 * field at click time, so it acts on the bean from the latest bindData call. The payload overload
 * refreshes only the like state.
 */
package com.ralnodor.module.shoot.component.view.viewholder;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import static android.support.v7.widget.RecyclerView.NO_POSITION;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralnodor.base.image.ImageLoadBuilder;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.data.bean.comment.CommentBean;
import com.ralnodor.module.shoot.presenter.user.info.UserInfoGroupAty;

import java.util.Objects;

public class CommentViewHolder extends RecyclerView.ViewHolder {

    /**
     * May be null; every click path checks it first and does nothing without it.
     */
    private RootCommentCallback callback;

    @BindView(R.id.iv_comment_user_avatar)
    ImageView ivCommentUserAvatar;
    @BindView(R.id.tv_comment_user_name)
    TextView  tvCommentUserName;
    @BindView(R.id.tv_comment_content)
    TextView  tvCommentContent;
    @BindView(R.id.tv_comment_time)
    TextView  tvCommentTime;
    @BindView(R.id.tv_comment_number_state)
    TextView  tvCommentNumberState;
    /**
     * The layout may lack this view, so it can be null and is checked before use.
     */
    @BindView(R.id.bottom_line)
    @Nullable
    View      bottomLine;

    private CommentBean commentBean;

    public CommentViewHolder(@NonNull final View itemView, RootCommentCallback callback) {
        super(itemView);
        this.callback = callback;
        // Fills the @BindView fields from itemView; this must run before the listeners below reach
        // those views.
        ButterKnife.bind(this, itemView);
        tvCommentNumberState.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (CommentViewHolder.this.callback != null) {
                    int position = getAdapterPosition();
                    if (position == NO_POSITION) {
                        return;
                    }
                    if (commentBean != null) {
                        // Sends the opposite of the current like state as the requested new state,
                        // so a liked comment sends false.
                        CommentViewHolder.this.callback.onClickLike(position, commentBean.getId(), !commentBean.isLiked());
                    }
                }
            }
        });
        ivCommentUserAvatar.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                goToUserDetail(commentBean);
            }
        });
        itemView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (CommentViewHolder.this.callback != null) {
                    int position = getAdapterPosition();
                    if (position == NO_POSITION) {
                        return;
                    }
                    if (commentBean != null) {
                        CommentViewHolder.this.callback.onClickReply(commentBean);
                    }
                }
            }
        });
    }

    /**
     * Opens the user's profile only when a callback is set and the holder has an adapter position.
     * The user id must be a decimal integer string, otherwise Integer.parseInt throws
     * NumberFormatException.
     */
    private void goToUserDetail(CommentBean bean) {
        if (callback != null) {
            int position = getAdapterPosition();
            if (position == NO_POSITION) {
                return;
            }
            if (bean != null) {
                UserInfoGroupAty.start(null, Integer.parseInt(bean.getUser_id()));
            }
        }
    }

    public void bindData(final CommentBean commentBean) {
        this.commentBean = commentBean;
        ImageLoadBuilder.load(ivCommentUserAvatar, commentBean.getAvatar())
                .setSrcType(4)
                .build();
        tvCommentUserName.setText(commentBean.getNickname());
        String content = commentBean.getContent();
        if (content == null) {
            content = "";
        }
        // Plain text is used for root comments, comments without a parent, and direct replies to
        // the root. Only a reply to a reply gets the 回复@name: prefix.
        if (commentBean.isRootComment() || commentBean.getParent() == null
                || Objects.equals(commentBean.getParent().getId(), commentBean.getRootParent().getId())) {
            tvCommentContent.setText(content);
        } else {
            String parentName = commentBean.getParent().getNickname();
            String replyPrefix = "回复@";
            String replyName = replyPrefix + parentName + ": ";
            // the highlighted span covers only the parent's nickname
            int start = replyPrefix.length();
            SpannableString spannableString = new SpannableString(replyName + content);
            int orange = ContextCompat.getColor(tvCommentContent.getContext(), R.color.orange);
            // For a parent named Ann, start is 3 because the prefix has three characters, and end
            // is 6. Both spans therefore cover exactly Ann.
            int end = parentName.length() + start;
            spannableString.setSpan(new ForegroundColorSpan(orange), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    goToUserDetail(commentBean.getParent());
                }

                @Override
                public void updateDrawState(@android.support.annotation.NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // Drops the underline that ClickableSpan draws by default.
                    ds.setUnderlineText(false);
                }
            }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvCommentContent.setText(spannableString);
            // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
            tvCommentContent.setMovementMethod(LinkMovementMethod.getInstance());
        }
        tvCommentTime.setText(commentBean.getCreate_time());
        tvCommentNumberState.setText(commentBean.getLikeCountString());
        tvCommentNumberState.setSelected(commentBean.isLiked());
        if (bottomLine != null) {
            // 没有二级评论才显示分割线
            if (this.commentBean.getReplies().isEmpty()) {
                bottomLine.setVisibility(View.VISIBLE);
            } else {
                bottomLine.setVisibility(View.GONE);
            }
        }
    }

    public void bindData(CommentBean commentBean, @Nullable Object payload) {
        // Any non-null payload updates only the like counter. The stored bean is still replaced so
        // later clicks use the new data, while a null payload does a full bind.
        if (payload != null) {
            this.commentBean = commentBean;
            tvCommentNumberState.setText(commentBean.getLikeCountString());
            tvCommentNumberState.setSelected(commentBean.isLiked());
        } else {
            bindData(commentBean);
        }
    }

    public interface RootCommentCallback {
        /**
         * like is the requested new state, not the current one.
         */
        void onClickLike(int position, String id, boolean like);

        void onClickReply(CommentBean commentBean);
    }
}
