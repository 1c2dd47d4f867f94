/*
 * Loads one template group's list, plus an optional banner head, and delivers both to the home tab
 * view only while it is started and visible. toInitData fires the banner fetch and restarts the
 * paging control, which calls back onHandleCall and onHandleMap. Results reach the view through a
 * PageCallbackView that is attached or detached as lifecycle and visibility change. Cached banners
 * are replayed whenever the view becomes visible again.
 */
package com.ralnodor.module.shoot.presenter.template.tab.home;

import android.arch.lifecycle.Lifecycle;

import com.licola.route.api.RouteRequest;
import com.ralnodor.base.commonality.utils.UriUtils;
import com.ralnodor.base.network.page.BufferPageRequestControlImpl;
import com.ralnodor.base.network.page.PageCallback;
import com.ralnodor.base.network.page.PageRequestControl;
import com.ralnodor.base.network.page.PageRequestControlImpl;
import com.ralnodor.base.network.page.PageRequestHandleAble;
import com.ralnodor.base.network.page.PageRequestIndexOnce;
import com.ralnodor.module.shoot.base.presenter.BasePresenterImp;
import com.ralnodor.module.shoot.component.page.PageCallbackView;
import com.ralnodor.module.shoot.data.bean.BannerItemBean;
import com.ralnodor.module.shoot.data.bean.TemplatesBean;
import com.ralnodor.module.shoot.data.runtime.EnvManager;

import java.net.URI;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 文件描述 : 推荐页
 */

public class TemplateHomePresenter extends BasePresenterImp<TemplateHomeContract.View> implements TemplateHomeContract.Presenter, PageRequestHandleAble<TemplatesBean, List<TemplatesBean>, String> {

    private int templateGroupId;

    private boolean hasHead;
    private PageCallback<TemplatesBean> pageCallback;
    private PageRequestControl<TemplatesBean> control;

    private List<BannerItemBean> bannerItemBeans;
    private UrlEventDispatcher urlEventDispatcher;

    public TemplateHomePresenter(TemplateHomeContract.View view, EnvManager envManager, int templateGroupId,
                                 boolean hasHead) {
        super(view, envManager);

        this.templateGroupId = templateGroupId;
        this.hasHead = hasHead;

        pageCallback = new PageCallbackView<>(view);
        // A plain control is wrapped in a buffering one, and the presenter itself is the request
        // handler, so every page request ends up in onHandleCall.
        PageRequestControl pageRequestControl = new PageRequestControlImpl<>(this, new PageRequestIndexOnce());
        this.control = new BufferPageRequestControlImpl<>(pageRequestControl);

    }

    @Override
    public void setEventBus(EventBus eventBus) {
        super.setEventBus(eventBus);
        // The dispatcher exists only after this call, so toBannerDetail needs setEventBus to have
        // run first.
        urlEventDispatcher = new UrlEventDispatcher(eventBus);
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStart checks visibility and setUserVisibleHint checks the STARTED state, so the
        // callback is attached only once both hold, whichever comes last.
        if(view.getUserVisibleHint()){
            if(bannerItemBeans != null){
                view.onInitHead(bannerItemBeans);
            }

            control.registerCallback(pageCallback);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if (control != null) {
            control.unregisterCallback(pageCallback);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        if (control == null) {
            return;
        }

        if (isVisibleToUser) {
            if (view.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                control.registerCallback(pageCallback);

                if(bannerItemBeans != null){
                    view.onInitHead(bannerItemBeans);
                }
            }
        } else {
            // Detaching while hidden stops page results from going through the callback to the
            // view until it is attached again.
            control.unregisterCallback(pageCallback);
        }


    }

    @Override
    public boolean toInitData() {

        if (hasHead) {

            envManager.getOtherApi().fetchBannerList().enqueue(new Callback<List<BannerItemBean>>() {
                @Override
                public void onResponse(Call<List<BannerItemBean>> call, Response<List<BannerItemBean>> response) {
                    // The body is kept so onStart and setUserVisibleHint can replay it; a failed
                    // fetch leaves the earlier value, possibly null, in place.
                    if (response.body() == null) {
                        return;
                    }
                    bannerItemBeans = response.body();
                    if (view.getUserVisibleHint()
                            && view.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                        view.onInitHead(bannerItemBeans);
                    }
                }

                @Override
                public void onFailure(Call<List<BannerItemBean>> call, Throwable t) {

                }
            });
        }

        if (control != null) {
            // reset comes before request so each init starts the control over instead of
            // continuing its previous paging.
            control.reset();
            control.request();
            return true;
        }

        return false;
    }

    @Override
    public boolean toAppendData() {
        return false;
    }

    @Override
    public Call<List<TemplatesBean>> onHandleCall(String argument, int pageIndex) throws IllegalArgumentException {

        // argument and pageIndex are ignored: every call fetches the whole detail list of
        // templateGroupId with the current user token.
        return envManager.getTemplateApi().fetchTemplateGroupDetailList(envManager.getUserEnvManager().getEnvToken(), templateGroupId);
    }

    @Override
    public List<TemplatesBean> onHandleMap(List<TemplatesBean> response) {
        return response;
    }

    @Override
    public void toBannerDetail(BannerItemBean bannerItemBean, RouteRequest routeRequest) {
        if(bannerItemBean == null) return;
        // The banner url gets the "shoot" prefix before parsing, and its path serves both as the
        // new route path and as the dispatcher's lookup key. Navigation happens only when a
        // matching event was posted; otherwise a toast is shown.
        URI uri = UriUtils.parse("shoot"+bannerItemBean.getUrl());
        String path = uri.getPath();
        RouteRequest newRequest = new RouteRequest.Builder(routeRequest).routePath(path).build();
        if(urlEventDispatcher.dispatcheEvent(uri)){
            envManager.getRouteApi().navigation(newRequest);
            return;
        }

        view.showToast("无法处理跳转请求");

    }
}
