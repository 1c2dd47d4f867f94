/*
 * Declares the contract between the comment list screen and its presenter. The View gets paginated
 * CommentListBean results, for root lists and per-root reply lists alike, through
 * MultiplePaginatedCallback. It also gets calls to show the total, open input with a hint, add a
 * posted comment, open the list and ask for login. The Presenter adds reply paging, opening input,
 * posting and liking to the shared list paging contract.
 */
package com.ralnodor.module.shoot.presenter.comment;

import android.support.annotation.NonNull;

import com.ralnodor.base.commonality.base.vp.BaseOnlyWayListContract;
import com.ralnodor.base.commonality.base.vp.presenter.BasePresenter;
import com.ralnodor.base.commonality.base.vp.view.BaseView;
import com.ralnodor.base.commonality.function.UndoOperateCallback;
import com.ralnodor.base.network.page.multihead.MultiplePaginatedCallback;
import com.ralnodor.module.shoot.data.bean.comment.CommentBean;
import com.ralnodor.module.shoot.data.bean.comment.CommentListBean;

public interface CommentListContract {

    interface View extends BaseView<Presenter>, MultiplePaginatedCallback<CommentListBean> {

        void onShowCommentSum(int sum);

        void onOpenInput(CommentBean bean,String hint);

        void onAddComment(String commentId, CommentBean newBean);

        void onOpenList(boolean shouldPullData);

        void onShowLogin();

    }

    interface Presenter extends BasePresenter, BaseOnlyWayListContract.Presenter {

        void requestMoreReplies(@NonNull String rootCommentId);

        void toOpenInput(CommentBean bean);

        void toPostComment(String content, String replayId);

        /**
         * The UndoOperateCallback lets the presenter roll back a like that the view has already
         * applied.
         */
        boolean toOperateLike(String commentId, boolean like, UndoOperateCallback callback);

    }

}
