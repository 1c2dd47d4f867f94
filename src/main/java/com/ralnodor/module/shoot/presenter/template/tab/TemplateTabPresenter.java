/*
 * Loads the list of template tab groups through a paging control, hands it to the view, and opens
 * the group preview for a clicked template. A sticky InitTemplateHomeEvent triggers toInitData,
 * which resets the control and requests again. The presenter is the control's request handler,
 * supplying the network call in onHandleCall and the mapping in onHandleMap. The control's
 * callback is registered only between onStart and onStop, and it caches the loaded list that
 * toTemplateDetail turns into id and title arrays for the preview screen.
 */
package com.ralnodor.module.shoot.presenter.template.tab;

import com.licola.route.api.RouteRequest;
import com.ralnodor.base.commonality.utils.CheckUtils;
import com.ralnodor.base.network.page.PageCallback;
import com.ralnodor.base.network.page.PageRequestControl;
import com.ralnodor.base.network.page.PageRequestControlImpl;
import com.ralnodor.base.network.page.PageRequestHandleAble;
import com.ralnodor.base.network.page.PageRequestIndexOnce;
import com.ralnodor.module.shoot.base.presenter.BasePresenterEventImp;
import com.ralnodor.module.shoot.component.page.PageOnceCallback;
import com.ralnodor.module.shoot.data.bean.TemplateTabItemBean;
import com.ralnodor.module.shoot.data.bean.TemplatesBean;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.event.init.InitTemplateGroupPreviewEvent;
import com.ralnodor.module.shoot.event.init.InitTemplateHomeEvent;
import com.ralnodor.module.shoot.presenter.template.preview.group.TemplateGroupPreviewViewAty;
import com.ralnodor.module.shoot.utils.TemplateHelper;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class TemplateTabPresenter extends
        BasePresenterEventImp<InitTemplateHomeEvent, TemplateTabContract.View>
        implements TemplateTabContract.Presenter, PageRequestHandleAble<TemplateTabItemBean, List<TemplateTabItemBean>, String> {

    /**
     * The presenter itself is passed as the request handler, with PageRequestIndexOnce as the page
     * strategy.
     */
    private PageRequestControl<TemplateTabItemBean> control = new PageRequestControlImpl<>(this, new PageRequestIndexOnce<>());

    /**
     * Holds the last successfully loaded tabs. It stays null until the first response, and
     * toTemplateDetail depends on it.
     */
    private List<TemplateTabItemBean> templateTabItemBeans;

    public TemplateTabPresenter(TemplateTabContract.View view, EnvManager envManager) {
        super(view, envManager);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    @Override
    public void onEvent(InitTemplateHomeEvent event) {
        // Because the subscription is sticky, an event posted before this presenter subscribed is
        // still delivered, and each delivery reloads the list.
        super.onEvent(event);
        toInitData();
    }

    @Override
    public boolean toInitData() {
        if (control != null) {
            control.reset();
            control.request();
        }
        // Returns false after issuing the request.
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and removed in onStop, so this callback only caches results and updates
        // the view while it is registered.
        control.registerCallback(pageCallback);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (control != null) {
            control.unregisterCallback(pageCallback);
        }
    }

    /**
     * This field initialiser can use view because the superclass constructor has already run by
     * the time instance fields are initialised.
     */
    private PageCallback<TemplateTabItemBean> pageCallback = new PageOnceCallback<TemplateTabItemBean, TemplateTabContract.View>(view) {
        @Override
        public void onResponseSuccess(boolean isRefresh, List<TemplateTabItemBean> requestData) {
            super.onResponseSuccess(isRefresh, requestData);

            // Kept so that toTemplateDetail can send the id and title of every tab.
            templateTabItemBeans = requestData;
        }
    };

    @Override
    public Call<List<TemplateTabItemBean>> onHandleCall(String key, int page) throws IllegalArgumentException {
        // key and page are unused, so every request fetches the whole group list.
        return envManager.getTemplateApi().fetchTemplateClassGroupList();
    }

    @Override
    public void toTemplateDetail(int current, TemplatesBean itemBean, RouteRequest request) {
        List<TemplateTabItemBean> tabItemBeans = templateTabItemBeans;
        // Without a loaded tab list there are no groups to pass on, so the user gets a toast and
        // nothing navigates.
        if (CheckUtils.isEmpty(tabItemBeans)){
            view.showToast("无法打开");
            return;
        }
        int size = tabItemBeans.size();
        // Parallel arrays, where index i holds the id and title of tab i, in list order.
        Integer[] ids = new Integer[size];
        String[] titles = new String[size];
        for (int i = 0; i < size; i++) {
            TemplateTabItemBean itemBean1 = tabItemBeans.get(i);
            ids[i] = itemBean1.getId();
            titles[i] = itemBean1.getTitle();
        }

        // Extends the caller's request with the group preview route and an extra saying whether
        // the clicked template is landscape.
        request = new RouteRequest.Builder(request)
                .routePath("shoot", "template_group")
                .putIntent(TemplateGroupPreviewViewAty.createExtra(TemplateHelper.isLandscape(itemBean)))
                .build();

        envManager.getInternalRouteApi()
                .navigation(request);

        // Posted as a sticky event after navigating, so the preview can still receive the ids,
        // titles, tab position and template id when it subscribes later.
        eventBus.postSticky(new InitTemplateGroupPreviewEvent(ids, titles, current, itemBean.getId()));
    }

    @Override
    public List<TemplateTabItemBean> onHandleMap(List<TemplateTabItemBean> itemBeen) {
        // Responses are used exactly as received.
        return itemBeen;
    }
}
