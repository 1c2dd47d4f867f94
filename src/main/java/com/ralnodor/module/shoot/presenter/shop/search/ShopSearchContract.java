/*
 * Pairs the shop search screen with its presenter: the view shows history, results and the confirm
 * state, and the presenter takes search text, item taps and confirm. Both also use the shared
 * paged list contract.
 */
package com.ralnodor.module.shoot.presenter.shop.search;

import com.ralnodor.base.commonality.base.vp.BaseOnlyWayListContract;
import com.ralnodor.base.commonality.base.vp.presenter.BasePresenter;
import com.ralnodor.base.commonality.base.vp.view.BaseView;
import com.ralnodor.module.shoot.data.bean.ShopListBean;

import java.util.List;

public interface ShopSearchContract {
    interface View extends BaseView<Presenter>, BaseOnlyWayListContract.View<ShopListBean.ItemsBean> {
        void onInitHistoryData(List<ShopListBean.ItemsBean> data);

        /**
         * shopId is the shop to highlight, or null for none, and the coordinates are the user's
         * position used for distances.
         */
        void onInitView(Integer shopId, Double latitude, Double longitude);

        void onConfirmEnable(boolean enable);
    }

    interface Presenter extends BasePresenter, BaseOnlyWayListContract.Presenter {
        void toSearch(String content);

        void toChoiceConfirm();

        void toChoiceItem(ShopListBean.ItemsBean data);
    }
}
