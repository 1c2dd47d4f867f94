/*
 * Defines the view and presenter of the shop-choice screen: the presenter handles location,
 * paging, search and choosing or clearing a shop, and the view gets paged shop items plus loading,
 * retry, chosen-shop and list states.
 */
package com.ralnodor.module.shoot.presenter.shop.choice;

import com.ralnodor.base.commonality.base.vp.BaseOnlyWayListContract;
import com.ralnodor.base.commonality.base.vp.presenter.BasePresenter;
import com.ralnodor.base.commonality.base.vp.view.BaseView;
import com.ralnodor.base.location.LocationModel;
import com.ralnodor.module.shoot.data.bean.ShopListBean;

public interface ShopChoiceContract {

    interface View extends BaseView<Presenter>, BaseOnlyWayListContract.View<ShopListBean.ItemsBean> {

        void onInitView(LocationModel locationModel);

        void onRetryInit();

        /**
         * isNew is true when the shop differs from the one last cleared, and tells the view to
         * reset its rating.
         */
        void onShowChoice(String shopName, String shopAddress, boolean isNew);

        void onShowList();
    }

    interface Presenter extends BasePresenter, BaseOnlyWayListContract.Presenter {

        void toSearchShop();

        void toRequestLocation();

        void toChoiceShop(Integer id, String name, String address);

        void toRemoveShop();

    }

}
