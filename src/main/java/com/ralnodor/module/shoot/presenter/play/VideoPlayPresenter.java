/*
 * Drives the video play screen from a sticky InitPlayEvent. The event's type picks which buffered
 * page request control feeds the list, and the presenter tells the view whether items offer
 * template actions. Page results reach the view through pageCallback, which on the first refresh
 * also scrolls to the event's target row and starts its video. Delete uses the server when the
 * model has an id and otherwise removes a local draft. Shooting by template fetches the detail,
 * routes to the preview screen and hands it the data as a sticky event. The callback is registered
 * in onEvent and unregistered in onStop, and paging calls need onEvent to have assigned control
 * first.
 */
package com.ralnodor.module.shoot.presenter.play;

import android.content.ComponentName;
import android.content.Intent;

import com.licola.llogger.LLogger;
import com.licola.route.api.Chain;
import com.licola.route.api.Interceptor;
import com.licola.route.api.RouteRequest;
import com.ralnodor.base.network.page.PageCallback;
import com.ralnodor.base.network.page.PageRequestControl;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.base.presenter.BasePresenterEventImp;
import com.ralnodor.module.shoot.component.page.PageCallbackView;
import com.ralnodor.module.shoot.data.bean.TemplateItemBean;
import com.ralnodor.module.shoot.data.bean.TemplatesBean;
import com.ralnodor.module.shoot.data.event.init.InitPlayEvent;
import com.ralnodor.module.shoot.data.event.init.InitTemplatePreviewEvent;
import com.ralnodor.module.shoot.data.model.VideoProdModel;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.utils.ExceptionHelper;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoPlayPresenter extends BasePresenterEventImp<InitPlayEvent, VideoPlayContract.View>
        implements VideoPlayContract.Presenter {

    /**
     * Built once in the constructor and registered on whichever control onEvent selects, so the
     * same instance can later be unregistered in onStop.
     */
    private PageCallback<VideoProdModel> pageCallback;
    /**
     * Assigned only in onEvent: type 0 uses the buffered own-works control, and type 1 uses the
     * buffered control for the event's template.
     */
    private PageRequestControl<VideoProdModel> control;

    public VideoPlayPresenter(final VideoPlayContract.View view, EnvManager envManager) {
        super(view, envManager);

        pageCallback = new PageCallbackView<VideoProdModel, VideoPlayContract.View>(view) {
            @Override
            public void onResponseSuccess(boolean isRefresh, List<VideoProdModel> data) {
                super.onResponseSuccess(isRefresh, data);
                if (isRefresh) {
                    //针对刷新数据更新, 目标操作目标是目标视频
                    int targetPosition = initEvent.targetPosition;
                    if (targetPosition >= 0) {
                        // The target is consumed before the bounds check, so later refreshes,
                        // pull-to-refresh included, never jump again, even when the target was out
                        // of range. Example: target 3 with 10 rows scrolls to row 3 and plays its
                        // URL; target 12 with 10 rows is cleared and nothing scrolls.
                        initEvent.targetPosition = -1;

                        // A targetPosition beyond the loaded rows is skipped.
                        if (targetPosition < data.size()) {
                            VideoProdModel videoProdModel = data.get(targetPosition);
                            view.onScrollByIndex(targetPosition
                                    , VideoProdModel.getVideoValidUrl(videoProdModel));
                        }
                    }
                }
            }
        };
    }

    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(InitPlayEvent initEvent) {
        super.onEvent(initEvent);

        int type = initEvent.type;
        if (0 == type) {
            LLogger.d("来自我作品播放源");
            control = envManager.getEnvProdMediatorManager().getBufferMinePageRequestControl();

            // False here makes the view keep the toolbar delete and show the share buttons on each
            // item.
            view.onShowItemOperate(false);

        } else if (1 == type) {
            LLogger.d("来自模板作品播放源");
            control = envManager.getEnvProdMediatorManager()
                    .getBufferTemplatePageRequestControl(this.initEvent.templateId);

            // True here hides the toolbar delete and the share buttons, leaving only the per-item
            // template action.
            view.onShowItemOperate(true);
        }

        if (control != null) {
            control.registerCallback(pageCallback);
        }
    }

    @Override
    public void toDeleteVideo(VideoProdModel model) {

        LLogger.d(model);

        if (model == null) {
            view.showToast(R.string.shoot_operate_exception);
            return;
        }

        // An id marks a video stored on the server; without one, the video's valid URL is the key
        // of the local draft. When both are null nothing is deleted and no toast is shown.
        Integer id = model.getId();
        String tag = VideoProdModel.getVideoValidUrl(model);

        if (id != null) {
            LLogger.d("删除服务器视频");
            //服务器删除
            envManager.getVideoApi().operateDeleteVideo(envManager.getUserEnvManager().getEnvToken(), id)
                    .enqueue(new Callback<Void>() {
                        @Override
                        public void onResponse(Call<Void> call, Response<Void> response) {
                            // An error status is reported as an operation failure. Only a
                            // transport failure reaches onFailure.
                            if (!response.isSuccessful()) {
                                view.showToast(R.string.shoot_operate_exception);
                                return;
                            }
                            view.showToast("删除成功");
                            // After either kind of delete, the view is asked to finish rather than
                            // the list being reloaded.
                            view.onFinish();
                        }

                        @Override
                        public void onFailure(Call<Void> call, Throwable t) {
                            // Transport failures are turned into a message by ExceptionHelper
                            // instead of the generic operation toast.
                            view.showToast(ExceptionHelper.mapperException(t));
                        }
                    });
        } else if (tag != null) {
            LLogger.d("删除本地草稿");
            //本地删除草稿
            envManager.getShootPersistManager().removeLocalDraft(tag);
            view.showToast("删除成功");
            view.onFinish();
        }

    }

    @Override
    public void toShootByTemplate(final RouteRequest request, int templateId) {

        LLogger.d();

        //网络获取模板所有信息
        envManager.getTemplateApi().fetchTemplateDetail(templateId)
                .enqueue(new Callback<TemplatesBean>() {
                    @Override
                    public void onResponse(Call<TemplatesBean> call, Response<TemplatesBean> response) {
                        // A non-2xx response is reported as an operation failure.
                        if (!response.isSuccessful()) {
                            view.showToast(R.string.shoot_operate_exception);
                            return;
                        }
                        // A 2xx response with no body maps to null, and the preview event then
                        // carries null.
                        TemplateItemBean responseBody = mapperItem(response.body());

                        //准备跳转模板预览
                        RouteRequest build = new RouteRequest.Builder(request)
                                .routePath("shoot", "template/preview")
                                .build();
                        envManager.getInternalRouteApi().navigation(build);

                        // Posted sticky after navigating, so the preview screen still receives the
                        // template when it subscribes after this post.
                        eventBus.postSticky(new InitTemplatePreviewEvent(responseBody));
                    }

                    @Override
                    public void onFailure(Call<TemplatesBean> call, Throwable t) {
                        view.showToast(ExceptionHelper.mapperException(t));
                    }
                });
    }

    /**
     * /template/detail now answers the full TemplatesBean; the older preview reads the summary
     * fields of TemplateItemBean from it. Null stays null.
     */
    private static TemplateItemBean mapperItem(TemplatesBean bean) {
        if (bean == null) {
            return null;
        }
        TemplateItemBean item = new TemplateItemBean();
        // Only these seven fields are copied; anything else in TemplatesBean is dropped.
        item.setId(bean.getId());
        item.setTemplateName(bean.getTemplateName());
        item.setTemplateCoverName(bean.getTemplateCoverName());
        item.setGifCoverName(bean.getGifCoverName());
        item.setZipUrl(bean.getZipUrl());
        item.setDuration(bean.getDuration());
        item.setShootCount(bean.getShootCount());
        return item;
    }

    @Override
    public void toOperateShare(final ComponentName targetName) {

        // The route request is rewritten inside an interceptor: its intent gets the chosen
        // component and ACTION_MAIN, and the request is then passed on down the chain.
        envManager.getRouteApi().navigation(new Interceptor() {
            @Override
            public void intercept(Chain chain) {
                RouteRequest routeRequest = chain.getRequest();

                Intent intent = routeRequest.getIntent();
                intent.setComponent(targetName);
                intent.setAction(Intent.ACTION_MAIN);

                chain.onProcess(routeRequest);
            }
        });

    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregisters from the same control onEvent registered on; the check covers the case where
        // no event has selected one.
        if (control != null) {
            control.unregisterCallback(pageCallback);
        }
    }

    @Override
    public boolean toInitData() {
        // Resets before requesting so the load starts over; toAppendData requests without
        // resetting and so continues from the pages already loaded.
        control.reset();
        control.request();
        return true;
    }

    @Override
    public boolean toAppendData() {
        control.request();
        return true;
    }
}
