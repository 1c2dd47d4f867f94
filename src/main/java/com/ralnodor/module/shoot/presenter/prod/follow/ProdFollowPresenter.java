/*
 * Drives the follow feed. A page request control loads pages and feeds them to the view through a
 * callback that is attached only between onStart and onStop. Loading starts on the sticky init
 * event and again whenever the user id changes; a change also drops buffered pages and clears the
 * view. The remaining methods turn taps into navigation with sticky init events, like and unlike
 * requests that are undone on failure, and shares that raise the local share count on success.
 */
package com.ralnodor.module.shoot.presenter.prod.follow;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.ralnodor.base.commonality.function.UndoOperateCallback;
import com.ralnodor.base.network.page.BufferPageRequestControlImpl;
import com.ralnodor.base.network.page.PageCallback;
import com.ralnodor.base.network.page.PageRequestControl;
import com.ralnodor.component.user.CheckUtils;
import com.ralnodor.component.user.UserEnvManager;
import com.ralnodor.module.shoot.base.presenter.BasePresenterEventImp;
import com.ralnodor.module.shoot.component.page.PageCallbackView;
import com.ralnodor.module.shoot.data.bean.ProdVideoItemBean;
import com.ralnodor.module.shoot.data.model.VideoProdModel;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.event.init.InitCommentListEvent;
import com.ralnodor.module.shoot.event.init.InitLoginPhoneEvent;
import com.ralnodor.module.shoot.event.init.InitPlayEvent;
import com.ralnodor.module.shoot.event.init.InitProdFollowEvent;
import com.ralnodor.module.shoot.event.init.InitUserInfoGroupEvent;
import com.ralnodor.module.shoot.presenter.play.Constant;
import com.ralnodor.module.shoot.utils.ExceptionHelper;

import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProdFollowPresenter extends BasePresenterEventImp<InitProdFollowEvent, ProdFollowContract.View> implements ProdFollowContract.Presenter {
    private PageRequestControl<VideoProdModel> control;
    private PageCallback<VideoProdModel> pageCallback;

    public ProdFollowPresenter(ProdFollowContract.View view, EnvManager envManager) {
        super(view, envManager);
        control = envManager.getEnvProdMediatorManager().getBufferFollowPageRequestControl();
        pageCallback = new PageCallbackView<>(view);
        // A different user means a different follow feed: drop the buffer and reload
        envManager.getUserEnvManager().getUserIdLiveData().observe(view, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String userId) {
                // Only the buffered implementation can be invalidated; any other control is just
                // reset in toInitData.
                if (control instanceof BufferPageRequestControlImpl) {
                    ((BufferPageRequestControlImpl) control).invalidate();
                }
                view.onClearData();
                toInitData();
            }
        });
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(InitProdFollowEvent initEvent) {
        super.onEvent(initEvent);
        toInitData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Page results reach the view only while it is started; onStop detaches the callback
        // again.
        control.registerCallback(pageCallback);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (control != null) {
            control.unregisterCallback(pageCallback);
        }
    }

    @Override
    public boolean toInitData() {
        if (control != null) {
            // Calling reset before request makes the request fetch the first page; toAppendData
            // skips the reset to fetch the next one. Returns false only when there is no control.
            control.reset();
            control.request();
            return true;
        }
        return false;
    }

    @Override
    public boolean toAppendData() {
        if (control != null) {
            control.request();
            return true;
        }
        return false;
    }

    @Override
    public void toProdDetail(VideoProdModel model, int position) {
        // Posted sticky before navigating, so the play screen gets it when it subscribes. Only the
        // list position and the follow type identify what to play.
        eventBus.postSticky(new InitPlayEvent(Constant.TYPE_FOLLOW, 0, 0, 0, 0, true, true, position, null));
        envManager.getInternalRouteApi().navigation("video");
    }

    @Override
    public void toUserDetail(VideoProdModel model) {
        // Navigation comes first, which works because the sticky event waits for the user screen
        // to subscribe.
        envManager.getInternalRouteApi().navigation("user/info");
        eventBus.postSticky(new InitUserInfoGroupEvent(model.getUserId()));
    }

    @Override
    public void toCommentDetail(VideoProdModel model) {
        // A plain post, unlike the others, so only subscribers already registered receive it.
        eventBus.post(new InitCommentListEvent(false, model.getId(), model.getCommentNumber()));
    }

    @Override
    public void toOperateLike(final VideoProdModel model, final UndoOperateCallback undoCallback) {
        UserEnvManager userEnvManager = envManager.getUserEnvManager();
        // Without a token, the undo callback runs, a toast and the login prompt are shown, and no
        // request is sent.
        if (userEnvManager.isEmptyToken()) {
            undoCallback.undo();
            view.showToast("请登陆后操作");
            view.onShowLogin();
            return;
        }
        Integer id = model.getId();
        Call<Void> call;
        // The model's current liked flag picks the request: true sends like and false sends
        // unlike.
        if (model.isLiked()) {
            call = envManager.getVideoApi().operateLikeVideo(userEnvManager.getEnvToken(), id);
        } else {
            call = envManager.getVideoApi().operateUnlikeVideo(userEnvManager.getEnvToken(), id);
        }
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
            }

            @Override
            public void onFailure(Call<Void> call, Throwable throwable) {
                // Retrofit calls this on network or processing errors; the change is undone and
                // the mapped error text is shown.
                undoCallback.undo();
                view.showToast(ExceptionHelper.mapperException(throwable));
            }
        });
    }

    @Override
    public void toShareByWechatLine(VideoProdModel model) {
        // Each share method passes its own fixed platform code to shareThird.
        shareThird(2, model);
    }

    @Override
    public void toShareByWechatFriend(VideoProdModel model) {
        shareThird(1, model);
    }

    @Override
    public void toShareByQQ(VideoProdModel model) {
        shareThird(3, model);
    }

    @Override
    public void toShareByWeibo(VideoProdModel model) {
        shareThird(4, model);
    }

    @Override
    public void toLogin() {
        UserEnvManager userEnvManager = envManager.getUserEnvManager();
        if (userEnvManager.isEmptyToken()) {
            envManager.getInternalRouteApi().navigation("login/phone");
            eventBus.postSticky(new InitLoginPhoneEvent());
        }
    }

    /**
     * Builds the share text from the model. The title uses the author's nickname and the link
     * carries the video id. The summary is the shop name and address, or fixed text when there is
     * no shop or its name is empty. A successful share leads to postNewShareNumber; a failed one
     * does nothing.
     */
    private void shareThird(int platform, VideoProdModel model) {
        String url = String.format(Locale.CHINA, "https://www.food-video.example/video.html?id=%d", model.getId());
        String title = String.format(Locale.CHINA, "%s发现的新美食", model.getUser().getNickname());
        ProdVideoItemBean.ShopBean shopBean = model.getShop();
        String coverUrl = model.getVideoCover();
        String summary;
        if (shopBean == null || CheckUtils.isEmpty(shopBean.getName())) {
            summary = "这个美食有点儿意思，分享给你看看";
        } else {
            summary = String.format(Locale.CHINA, "%s %s", shopBean.getName(), shopBean.getAddress());
        }
        envManager.getThirdShareManager().onShareWeb(platform, title, summary, url, coverUrl, new com.ralnodor.base.third.Callback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // 请求更新数据
                postNewShareNumber(model);
            }

            @Override
            public void onFail(Throwable t) {

            }
        });
    }

    private void postNewShareNumber(VideoProdModel model) {
        // The local count rises by one before the server request and stays raised whatever the
        // request's outcome.
        int oldNumber = model.getShareNumber();
        model.setShareNumber(oldNumber + 1);

        envManager.getVideoApi().operateAddShareCount(envManager.getUserEnvManager().getEnvToken(), model.getId()).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {

            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {

            }
        });
    }
}
