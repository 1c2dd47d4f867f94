/*
 * Connects CommentViewHolder's view fields to the views in its item layout and releases them
 * again. The constructor looks up each view by id under the source view, and unbind clears them
 * all; unbind may succeed only once.
 */
package com.ralnodor.module.shoot.component.view.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnodor.module.shoot.R;

public class CommentViewHolder_ViewBinding implements Unbinder {
    private CommentViewHolder target;

    @UiThread
    public CommentViewHolder_ViewBinding(CommentViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException naming the described field when the
        // id is missing or the view has another type.
        target.ivCommentUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_comment_user_avatar, "field 'ivCommentUserAvatar'", ImageView.class);
        target.tvCommentNumberState = Utils.findRequiredViewAsType(source, R.id.tv_comment_number_state, "field 'tvCommentNumberState'", TextView.class);
        target.tvCommentUserName = Utils.findRequiredViewAsType(source, R.id.tv_comment_user_name, "field 'tvCommentUserName'", TextView.class);
        target.tvCommentContent = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'tvCommentContent'", TextView.class);
        target.tvCommentTime = Utils.findRequiredViewAsType(source, R.id.tv_comment_time, "field 'tvCommentTime'", TextView.class);
        // The divider is optional, so plain findViewById is used and the field may stay null.
        target.bottomLine = source.findViewById(R.id.bottom_line);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind fail the check above and throw.
        this.target = null;

        target.ivCommentUserAvatar = null;
        target.tvCommentNumberState = null;
        target.tvCommentUserName = null;
        target.tvCommentContent = null;
        target.tvCommentTime = null;
        target.bottomLine = null;
    }
}
