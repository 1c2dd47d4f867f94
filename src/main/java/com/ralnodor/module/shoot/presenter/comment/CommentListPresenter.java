/*
 * Drives the comment list for one video, chosen by a sticky InitCommentListEvent. A
 * MultiplePaginatedRequestController pages either the video's root comments (key null) or one
 * root's replies (key = comment id) and reports to the view as its paginated callback. The stored
 * initEvent supplies the video id for fetching root comments and for posting, so those calls need
 * an event first. Posting and liking go straight to the comment API with the user token. Input and
 * liking show a toast and a login prompt instead when the token is empty.
 */
package com.ralnodor.module.shoot.presenter.comment;

import android.support.annotation.NonNull;

import com.licola.llogger.LLogger;
import com.ralnodor.base.commonality.function.UndoOperateCallback;
import com.ralnodor.base.network.page.multihead.MultiplePaginatedRequestController;
import com.ralnodor.base.network.page.multihead.PaginatedCallCreator;
import com.ralnodor.component.user.UserEnvManager;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.base.presenter.BasePresenterEventImp;
import com.ralnodor.module.shoot.data.bean.comment.CommentBean;
import com.ralnodor.module.shoot.data.bean.comment.CommentListBean;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.event.init.InitCommentListEvent;
import com.ralnodor.module.shoot.utils.ExceptionHelper;

import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentListPresenter extends BasePresenterEventImp<InitCommentListEvent, CommentListContract.View> implements CommentListContract.Presenter {

    private MultiplePaginatedRequestController<CommentListBean> controller;

    public CommentListPresenter(CommentListContract.View view, EnvManager envManager) {
        super(view, envManager);
        // The controller calls this for each page. A non-null key is parsed as an int root comment
        // id, so a non-numeric id throws NumberFormatException.
        this.controller = new MultiplePaginatedRequestController<>(new PaginatedCallCreator<CommentListBean>() {
            @Override
            public Call<CommentListBean> createCall(String commentId, int page, int pageSize) {
                //commentId为空时请求根评论列表，否则请求该根评论下的子评论列表
                if (commentId == null) {//获取视频的评论列表
                    return envManager.getCommentApi().fetchCommentTree(envManager.getUserEnvManager().getEnvToken(),
                            initEvent.videoId, page, pageSize);

                } else {//获取某条根评论下的子评论列表
                    return envManager.getCommentApi().fetchCommentSubTree(envManager.getUserEnvManager().getEnvToken(),
                            Integer.parseInt(commentId), page, pageSize);
                }
            }
        }, view);
    }

    //打开评论列表时发出的粘性事件，携带视频信息
    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(InitCommentListEvent event) {
        // The comparison must happen before super.onEvent stores the new event. Comparing
        // afterwards would always find the event the same.
        boolean isNewEvent = !isSameEvent(event, initEvent);//通过视频id与当前事件进行比较
        super.onEvent(event);//调用base类的该方法记录新的事件

        view.onOpenList(isNewEvent);//触发view的打开列表界面的处理

        if (event.openInput) {//事件要求直接打开输入
            toOpenInput(null);//打开输入，bean为空表示直接评论视频
        }

        // Only a different video resets paging and reloads. Reopening the same video keeps the
        // loaded pages and the shown count.
        if (isNewEvent) {
            toInitData();//新事件的处理与初始化数据
            // 单独 仅仅就是在此处是需要刷新数据的 后面就不需要了
            view.onShowCommentSum(event.commentCount);
        }
    }

    /**
     * Two events count as the same only when both are null or both have the same videoId;
     * openInput and commentCount are not compared.
     */
    private boolean isSameEvent(InitCommentListEvent event, InitCommentListEvent initEvent) {
        boolean result = true;

        if (event == null) {
            result = initEvent == null;
        } else {
            if (initEvent == null) {
                result = false;
            } else {
                if (event.videoId != initEvent.videoId) {
                    result = false;
                }
            }
        }

        return result;
    }

    @Override
    public boolean toInitData() {
        if (this.controller != null) {
            // Clears the paging state before requesting the first page of root comments.
            this.controller.reset();//重置
            this.controller.request(null);//请求根评论列表
            return true;

        } else {
            return false;
        }
    }

    @Override
    public boolean toAppendData() {
        if (this.controller != null) {
            // Requests the next root-comment page without resetting, continuing from the
            // controller's current page.
            this.controller.request(null);
            return true;

        } else {
            return false;
        }
    }

    @Override
    public void requestMoreReplies(@NonNull String rootCommentId) {
        if (this.controller != null) {
            this.controller.request(rootCommentId);
        }
    }

    //当view打开评论输入并且被调用
    @Override
    public void toOpenInput(CommentBean bean) {
        // Without a token no input is opened; the user is shown a toast and sent to login instead.
        if (envManager.getUserEnvManager().isEmptyToken()) {//判断当前用户标识是否为空
            view.showToast(R.string.shoot_hint_need_login_operate);
            view.onShowLogin();//触发登录

        } else {
            String hint = null;
            if (bean != null) {
                // Replying to a comment builds a "回复<nickname>" hint. A null bean means commenting
                // on the video itself, so the hint stays null.
                hint = String.format(Locale.CHINA, "回复%s", bean.getNickname());
            }

            view.onOpenInput(bean, hint);
        }
    }

    @Override
    public void toPostComment(String content, String replayId) {
        //当view输入回复或者评论被触发调用
        UserEnvManager userEnvManager = envManager.getUserEnvManager();
        Call<CommentBean> post = envManager.getCommentApi().operateAddComment(
                userEnvManager.getEnvToken(),//获取请求标识
                initEvent.videoId, replayId, content);//视频标识来自当前事件
        post.enqueue(new Callback<CommentBean>() {
            // Retrofit calls onResponse for any HTTP status, and response.body() is null for
            // unsuccessful responses. The body is passed to the view as received, together with
            // the reply target id.
            @Override
            public void onResponse(Call<CommentBean> call, Response<CommentBean> response) {
                //通知view添加新评论
                view.onAddComment(replayId, response.body());
            }

            @Override
            public void onFailure(Call<CommentBean> call, Throwable t) {
                LLogger.e(t);
                view.showToast(ExceptionHelper.mapperException(t));
            }
        });
    }

    @Override
    public boolean toOperateLike(String commentId, boolean like, UndoOperateCallback callback) {
        //用户点击喜欢时判断当前用户认证标识是否为空
        UserEnvManager userEnvManager = envManager.getUserEnvManager();
        // The undo runs synchronously before returning false, so the caller's optimistic change is
        // reverted right away.
        if (userEnvManager.isEmptyToken()) {//用户信息认证标识判断
            callback.undo();
            view.showToast(R.string.shoot_hint_need_login_operate);
            view.onShowLogin();
            //用户点击喜欢后检测到当前没登陆，触发登录
            return false;
        }

        //用户标识
        String token = userEnvManager.getEnvToken();
        Call<Void> postCall;
        // like selects the like endpoint and false selects the unlike endpoint; both use the same
        // token and comment id.
        if (like) {//请求喜欢操作
            postCall = envManager.getCommentApi().operateLikeComment(token, commentId);
        } else {//请求取消喜欢操作
            postCall = envManager.getCommentApi().operateUnlikeComment(token, commentId);
        }

        postCall.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                //UI已在view中提前更新
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // On network failure the error is mapped to a message, and the undo callback then
                // reverts the view's optimistic like state.
                view.showToast(ExceptionHelper.mapperException(t));//提示异常信息
                callback.undo();
                //请求异常回撤页面数据展示
            }
        });

        // Returns true as soon as the request is queued, before its outcome is known; a later
        // failure is handled by the undo callback.
        return true;
    }
}
