/*
 * Presenter for the template home list. PageRequestControlImpl asks this class for each page's
 * call (onCall) and result mapping (onMap), and delivers results to the view through
 * PageCallbackView. The callback is registered only between onStart and onStop. The navigation
 * methods route to another screen and then post a sticky event carrying the data that screen
 * needs.
 */
package com.ralnodor.module.shoot.presenter.template.home;

import com.licola.route.api.RouteRequest;
import com.ralnodor.base.network.page.PageCallback;
import com.ralnodor.base.network.page.PageRequestControl;
import com.ralnodor.base.network.page.PageRequestControlImpl;
import com.ralnodor.module.shoot.base.presenter.BasePresenterEventImp;
import com.ralnodor.module.shoot.component.page.PageCallbackView;
import com.ralnodor.module.shoot.data.bean.TemplateItemBean;
import com.ralnodor.module.shoot.data.event.init.InitProdTemplateEvent;
import com.ralnodor.module.shoot.data.event.init.InitTemplateHomeEvent;
import com.ralnodor.module.shoot.data.event.init.InitTemplatePreviewEvent;
import com.ralnodor.module.shoot.data.runtime.EnvManager;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class TemplateHomePresenter extends BasePresenterEventImp<InitTemplateHomeEvent,TemplateHomeContract.View> implements TemplateHomeContract.Presenter,PageRequestControlImpl.PageRequestAble<TemplateItemBean, List<TemplateItemBean>> {

    /**
     * The control calls back into this presenter through the PageRequestAble interface.
     */
    private PageRequestControl<TemplateItemBean> control= new PageRequestControlImpl<>(this);

    private PageCallback<TemplateItemBean> pageCallback;

    public TemplateHomePresenter(TemplateHomeContract.View view, EnvManager envManager) {
        super(view, envManager);

        // Wraps the view so that paging results and states reach it; it is registered and
        // unregistered with the control in onStart and onStop.
        pageCallback=new PageCallbackView<>(view);
    }

    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(InitTemplateHomeEvent globalEvent) {
       super.onEvent(globalEvent);
    }

    @Override
    public void onStart() {
        super.onStart();
        control.registerCallback(pageCallback);
    }

    @Override
    public void onStop() {
        super.onStop();
        if(control!=null){
            control.unregisterCallback(pageCallback);
        }
    }

    @Override
    public void toTemplateDetail(List<TemplateItemBean> data, int position,RouteRequest routeRequest) {
        // The caller's request is copied and given the preview path, then navigated.
        routeRequest=new RouteRequest.Builder(routeRequest)
                .routePath("shoot", "template/preview")
                .build();
        envManager.getInternalRouteApi().navigation(routeRequest);
        // Posting the event as sticky lets the preview screen receive the list and position even
        // if it subscribes after this post.
        eventBus.postSticky(new InitTemplatePreviewEvent(data,position));
    }

    @Override
    public void toTemplateProdList(List<TemplateItemBean> templateList,int pos) {
        envManager.getInternalRouteApi().navigation("prod/template");
        eventBus.postSticky(new InitProdTemplateEvent(templateList,pos));
    }

    @Override
    public boolean toInitData() {
        // Paging state is reset before requesting, so a refresh starts again from the first page.
        control.reset();
        control.request();
        return true;
    }

    @Override
    public boolean toAppendData() {
        // Requests the next page without resetting, so items are appended to those already loaded.
        control.request();
        return true;
    }

    @Override
    public Call<List<TemplateItemBean>> onCall(int pageIndex,int pageSize) {
        // pageIndex and pageSize are not passed on; every request fetches the whole template list.
        return envManager.getTemplateApi().fetchTemplateList();
    }

    @Override
    public List<TemplateItemBean> onMap(List<TemplateItemBean> result) {
        // The API already returns the item type, so results are passed through unchanged.
        return result;
    }
}
