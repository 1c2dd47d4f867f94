/*
 * Pairs the template tab screen's presenter with its view, which receives template ids, the
 * matching tab names and the tab to open first.
 */
package com.ralnodor.module.shoot.presenter.prod.template;

import com.ralnodor.base.commonality.base.vp.presenter.BasePresenter;
import com.ralnodor.base.commonality.base.vp.view.BaseView;

public interface ProdTemplateContract {
    interface Presenter extends BasePresenter {

    }

    interface View extends BaseView<Presenter> {

        void onInitTabs(final int[] ids, String[] names, int targetPosition);
    }
}
