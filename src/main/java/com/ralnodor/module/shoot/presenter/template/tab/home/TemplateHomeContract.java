/*
 * Declares the presenter and view contracts for the recommended-template home tab. The presenter
 * receives visibility changes and banner clicks. The view reports its visibility, exposes its
 * lifecycle, and receives the banner items for the list head.
 */
package com.ralnodor.module.shoot.presenter.template.tab.home;

import android.arch.lifecycle.LifecycleOwner;

import com.licola.route.api.RouteRequest;
import com.ralnodor.base.commonality.base.vp.BaseOnlyWayListContract;
import com.ralnodor.base.commonality.base.vp.presenter.BasePresenter;
import com.ralnodor.base.commonality.base.vp.view.BaseView;
import com.ralnodor.module.shoot.data.bean.BannerItemBean;
import com.ralnodor.module.shoot.data.bean.TemplatesBean;

import java.util.List;

/**
 * 文件描述 : 推荐页 视图需要实现的接口
 */

public interface TemplateHomeContract {

    interface Presenter extends BasePresenter, BaseOnlyWayListContract.Presenter {

        void setUserVisibleHint(boolean isVisibleToUser);

        void toBannerDetail(BannerItemBean itemBean, RouteRequest routeRequest);
    }

    interface View extends BaseView<Presenter>, BaseOnlyWayListContract.View<TemplatesBean>, LifecycleOwner {

        /**
         * Read by the presenter in onStart to decide whether to attach the page callback and
         * replay banners.
         */
        boolean getUserVisibleHint();

        void onInitHead(List<BannerItemBean> bannerItemBeans);
    }

}
