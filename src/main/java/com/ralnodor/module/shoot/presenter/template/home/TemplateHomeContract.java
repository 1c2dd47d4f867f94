/*
 * Contract between the template home screen and its presenter: the view shows a one-way paged list
 * of template items, and the presenter loads pages and navigates to a template's preview or its
 * works list.
 */
package com.ralnodor.module.shoot.presenter.template.home;

import com.licola.route.api.RouteRequest;
import com.ralnodor.base.commonality.base.vp.BaseOnlyWayListContract;
import com.ralnodor.base.commonality.base.vp.presenter.BasePresenter;
import com.ralnodor.base.commonality.base.vp.view.BaseView;
import com.ralnodor.module.shoot.data.bean.TemplateItemBean;

import java.util.List;

public interface TemplateHomeContract {

    interface View extends BaseView<Presenter>,BaseOnlyWayListContract.View<TemplateItemBean>{

    }

    interface Presenter extends BasePresenter,BaseOnlyWayListContract.Presenter{

        /**
         * Receives the whole list and the tapped position, plus a route request that the presenter
         * extends with the target path.
         */
        void toTemplateDetail(List<TemplateItemBean> data, int position,RouteRequest routeRequest);

        /**
         * 前往影集界面
         * @param templateList 模板列表
         * @param pos 位置
         */
        void toTemplateProdList(List<TemplateItemBean> templateList,int pos);
    }
}
