/*
 * Turns a sticky InitProdTemplateEvent into tab data for the view. Each template item yields one
 * id and one name at the same index, and the event's target position picks the first tab.
 */
package com.ralnodor.module.shoot.presenter.prod.template;

import com.ralnodor.module.shoot.base.presenter.BasePresenterEventImp;
import com.ralnodor.module.shoot.data.bean.TemplateItemBean;
import com.ralnodor.module.shoot.data.event.init.InitProdTemplateEvent;
import com.ralnodor.module.shoot.data.runtime.EnvManager;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProdTemplatePresenter extends BasePresenterEventImp<InitProdTemplateEvent,
        ProdTemplateContract.View> implements ProdTemplateContract.Presenter {

    public ProdTemplatePresenter(ProdTemplateContract.View view, EnvManager envManager) {
        super(view, envManager);
    }

    /**
     * Subscribed sticky on the main thread, so an event posted before this presenter subscribes is
     * still delivered, and the view is only touched on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    @Override
    public void onEvent(InitProdTemplateEvent event) {
        super.onEvent(event);

        List<TemplateItemBean> templateListBeans = event.templateListBeans;

        final int size = templateListBeans.size();

        String[] tabNames = new String[size];
        int[] ids = new int[size];

        // Index i of ids and tabNames always describes the same template, which the activity
        // relies on to match pages to tabs.
        for (int i = 0; i < size; i++) {
            TemplateItemBean itemBean = templateListBeans.get(i);
            tabNames[i] = itemBean.getTemplateName();
            ids[i] = itemBean.getId();
        }

        view.onInitTabs(ids, tabNames, event.targetPosition);
    }
}
