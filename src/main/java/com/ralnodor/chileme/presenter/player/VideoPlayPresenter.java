/*
 * Presenter for the video player. When a sticky InitPlayHomeEvent arrives, it fetches the video's
 * play data and then its detail info, and pushes either result or an error message to the view.
 * The fetched play data is kept in videoPlayBean. The info callback reads the owner from it, and
 * toUserInfo uses it to open the owner's profile. Liking requires an account and goes through
 * getRetryToken. Comment, share and menu only show a placeholder hint.
 */
package com.ralnodor.chileme.presenter.player;

import com.ralnodor.chileme.R;
import com.ralnodor.chileme.base.BasePresenterEventImp;
import com.ralnodor.chileme.data.bean.VideoInfoBean;
import com.ralnodor.chileme.data.bean.VideoPlayBean;
import com.ralnodor.chileme.data.event.init.InitPlayHomeEvent;
import com.ralnodor.chileme.data.event.init.InitUserInfoOtherEvent;
import com.ralnodor.chileme.data.manager.help.CallbackRetry;
import com.ralnodor.chileme.data.manager.runtime.EnvManager;
import com.ralnodor.base.commonality.utils.CheckUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoPlayPresenter extends BasePresenterEventImp<InitPlayHomeEvent, VideoPlayContract.View> implements
    VideoPlayContract.Presenter {

    /**
     * Holds the most recent play response. It is null before the first reply and after a reply
     * with no body, and actions that depend on it are ignored while it is null.
     */
    private VideoPlayBean videoPlayBean;

    public VideoPlayPresenter(VideoPlayContract.View view, EnvManager envManager) {
        super(view, envManager);
    }

    @Override
    protected boolean isSaveEvent() {
        return false;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(InitPlayHomeEvent initEvent) {
        // toInitData reads initEvent.videoId, so it is called only after super.onEvent has handled
        // the event.
        super.onEvent(initEvent);
        toInitData();
    }

    @Override
    public void toInitData() {
        // The info request is started only inside a successful play callback, so it never runs
        // when the play data failed, and videoPlayBean is non-null when its result arrives. A
        // failure in the first step reports through onErrorVideo, and a failure in the second
        // through onErrorDate with isPraise false.
        envManager.getVideoApi().fetchVideoPlay(initEvent.videoId).enqueue(new Callback<VideoPlayBean>() {
            @Override
            public void onResponse(Call<VideoPlayBean> call, Response<VideoPlayBean> response) {
                // The body can be null (a reply without a result); the error is shown instead.
                videoPlayBean = response.body();
                if (videoPlayBean == null) {
                    view.onErrorVideo(response.message());
                    return;
                }
                view.onInitData(videoPlayBean);
                envManager.getVideoApi().fetchVideoInfo(initEvent.videoId).enqueue(new Callback<VideoInfoBean>() {
                    @Override
                    public void onResponse(Call<VideoInfoBean> call, Response<VideoInfoBean> response) {
                        if (response.body() == null) {
                            view.onErrorDate(false, response.message());
                            return;
                        }
                        view.onInitInfoData(response.body(),videoPlayBean.getUser());
                    }

                    @Override
                    public void onFailure(Call<VideoInfoBean> call, Throwable t) {
                        view.onErrorDate(false, t.getMessage());
                    }
                });
            }

            @Override
            public void onFailure(Call<VideoPlayBean> call, Throwable t) {
                view.onErrorVideo(t.getMessage());
            }
        });
    }

    @Override
    public void toCommentVideo() {
        view.showToast(R.string.hint_navigation_empty);
    }

    @Override
    public void toShareVideo() {
        view.showToast(R.string.hint_navigation_empty);
    }

    @Override
    public void toUserInfo() {
        // Ignored until play data has loaded, because the owner's id comes from it.
        if (videoPlayBean == null) {
            return;
        }
        // The owner's id is posted as a sticky event before navigating to target 2, so the opened
        // screen can pick it up after it subscribes.
        eventBus.postSticky(new InitUserInfoOtherEvent(videoPlayBean.getUser().getId()));
        view.onNavigation(2);
    }

    @Override
    public void toLikeVideo() {
        // Without an account, the user is prompted to log in and sent to target 5, and no request
        // is made.
        if (envManager.isEmptyAccount()) {
            view.showToast("请登陆后点赞");
            view.onNavigation(5);
            return;
        }
        envManager.getRetryToken(new CallbackRetry<String>() {
            @Override
            public Call<String> request(String token) {
                // getRetryToken supplies the token. The like call is rebuilt from it on each
                // request, with the same video id.
                return envManager.getVideoApi().operteLikeVideo(token, initEvent.videoId);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The success toast is shown for any response that arrives. The body and status
                // are not examined here.
                view.showToast("点赞成功");
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                view.showToast(t.getMessage());
            }
        });
    }

    @Override
    public void toCallPhone(String phone) {
        // A null or empty number only produces a toast.
        if (CheckUtils.isEmpty(phone)) {
            view.showToast("没有手机号");
            return;
        }
    }

    @Override
    public void toCheckMenu() {
        view.showToast(R.string.hint_navigation_empty);
    }
}
