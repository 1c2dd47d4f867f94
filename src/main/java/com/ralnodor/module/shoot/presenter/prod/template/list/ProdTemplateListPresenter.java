/*
 * Drives one template's list through a paged request control chosen by template id. The view's
 * page callback is registered only between onStart and onStop. toInitData resets the control
 * before requesting, while toAppendData only requests. toProdDetail hands the tapped model to the
 * play screen through a sticky event.
 */
package com.ralnodor.module.shoot.presenter.prod.template.list;

import com.ralnodor.base.network.page.PageCallback;
import com.ralnodor.base.network.page.PageRequestControl;
import com.ralnodor.module.shoot.base.presenter.BasePresenterImp;
import com.ralnodor.module.shoot.component.page.PageCallbackView;
import com.ralnodor.module.shoot.data.event.init.InitPlayEvent;
import com.ralnodor.module.shoot.data.model.VideoProdModel;
import com.ralnodor.module.shoot.data.runtime.EnvManager;

public class ProdTemplateListPresenter extends BasePresenterImp<ProdTemplateListContract.View>
        implements ProdTemplateListContract.Presenter {


    private PageRequestControl<VideoProdModel> control;
    private PageCallback<VideoProdModel> pageCallback;

    public ProdTemplateListPresenter(ProdTemplateListContract.View view, EnvManager
            envManager, int id) {
        super(view, envManager);
        // Looked up by template id, so each page works with the control for its own template.
        control = envManager.getEnvProdMediatorManager().getBufferTemplatePageRequestControl(id);
        pageCallback = new PageCallbackView<>(view);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Results reach the view only while the presenter is started.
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
        // Reset first, so the request that follows begins a fresh load instead of continuing the
        // current paging.
        control.reset();
        control.request();
        return true;
    }

    @Override
    public boolean toAppendData() {
        control.request();
        return true;
    }

    @Override
    public void toProdDetail(VideoProdModel model, int typePosition) {
        // Posted sticky before navigating, so the play screen still receives it once it opens and
        // subscribes.
        eventBus.postSticky(new InitPlayEvent(typePosition, model.getTemplateId()));
        envManager.getInternalRouteApi().navigation("play");
    }
}
