/*
 * Drives the user's own video list by requesting pages through a page-request control and passing
 * results to the view through a PageCallbackView. The callback is registered in onStart and
 * unregistered in onStop, so the view is attached to results only between those calls. An initial
 * load resets the control and requests again, unless no login token exists, in which case the view
 * shows its empty state; a successful login event triggers that load again. Opening an item posts
 * a sticky InitPlayEvent with its position and then navigates to the play route.
 */
package com.ralnodor.module.shoot.presenter.prod.mine;

import com.ralnodor.base.network.page.PageCallback;
import com.ralnodor.base.network.page.PageRequestControl;
import com.ralnodor.module.shoot.base.presenter.BasePresenterEventImp;
import com.ralnodor.module.shoot.component.page.PageCallbackView;
import com.ralnodor.module.shoot.data.event.init.InitPlayEvent;
import com.ralnodor.module.shoot.data.event.init.InitProdMineEvent;
import com.ralnodor.module.shoot.data.event.result.ResultChooseTemplateEvent;
import com.ralnodor.module.shoot.data.event.result.ResultSuccessLoginEvent;
import com.ralnodor.module.shoot.data.model.VideoProdModel;
import com.ralnodor.module.shoot.data.runtime.EnvManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProdMinePresenter
        extends BasePresenterEventImp<InitProdMineEvent, ProdMineContract.View>
        implements ProdMineContract.Presenter {
    private PageCallback<VideoProdModel> pageCallback;
    private PageRequestControl<VideoProdModel> control;

    public ProdMinePresenter(ProdMineContract.View view, EnvManager envManager) {
        super(view, envManager);

        control = envManager.getEnvProdMediatorManager().getBufferMinePageRequestControl();

        pageCallback = new PageCallbackView<>(view);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(InitProdMineEvent eventObject) {
        // Subscribed as sticky so an InitProdMineEvent posted before this presenter registered is
        // still delivered; the handling itself is left to the base class.
        super.onEvent(eventObject);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultEvent(ResultSuccessLoginEvent event) {
        toInitData();
    }

    @Override
    public void onStart() {
        super.onStart();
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
    public void toProdDetail(int position) {
        // Posted sticky before navigating so the play screen can still receive the position when
        // it subscribes after it opens.
        eventBus.postSticky(new InitPlayEvent(position));
        envManager.getInternalRouteApi().navigation("play");
    }

    @Override
    public void toAction() {
        eventBus.post(new ResultChooseTemplateEvent());
    }

    @Override
    public boolean toInitData() {
        if (envManager.getUserEnvManager().isEmptyToken()) {
            // Without a token there is nothing to load: an empty error shows the empty item, and
            // loading is switched off so the refresh spinner stops.
            view.onErrorInit(true, "");
            view.onLoading(false);
        } else {
            // Reset comes before request so the list starts over from the first page instead of
            // fetching the next one.
            control.reset();
            control.request();
        }
        return true;
    }

    @Override
    public boolean toAppendData() {
        control.request();
        return true;
    }

}
