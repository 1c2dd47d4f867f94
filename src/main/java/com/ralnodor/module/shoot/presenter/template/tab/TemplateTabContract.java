/*
 * Pairs the template tab screen's view, which receives a list of TemplateTabItemBean, with its
 * presenter, which loads that list and opens template details.
 */
package com.ralnodor.module.shoot.presenter.template.tab;

import com.licola.route.api.RouteRequest;
import com.ralnodor.base.commonality.base.vp.BaseListContract;
import com.ralnodor.base.commonality.base.vp.presenter.BasePresenter;
import com.ralnodor.base.commonality.base.vp.view.BaseView;
import com.ralnodor.module.shoot.data.bean.TemplateTabItemBean;
import com.ralnodor.module.shoot.data.bean.TemplatesBean;

public interface TemplateTabContract {

    interface View extends BaseView<Presenter>, BaseListContract.View<TemplateTabItemBean> {

    }

    interface Presenter extends BasePresenter, BaseListContract.Presenter {

        /**
         * current is the tab position the clicked item belongs to, and request is the route
         * request that gets extended before navigating.
         */
        void toTemplateDetail(int current, TemplatesBean itemBean, RouteRequest request);

    }

}
