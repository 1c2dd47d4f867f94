/*
 * Pairs the view and presenter roles for a paged list of VideoProdModel items: the view receives
 * list results through the one-way list contract, and the presenter adds opening an item's detail
 * and starting the empty-state action.
 */
package com.ralnodor.module.shoot.presenter.prod.mine;

import com.ralnodor.base.commonality.base.vp.BaseOnlyWayListContract;
import com.ralnodor.base.commonality.base.vp.presenter.BasePresenter;
import com.ralnodor.base.commonality.base.vp.view.BaseView;
import com.ralnodor.module.shoot.data.model.VideoProdModel;

public interface ProdMineContract {

    interface View extends BaseView<Presenter>, BaseOnlyWayListContract.View<VideoProdModel> {
    }

    interface Presenter extends BasePresenter, BaseOnlyWayListContract.Presenter {

        void toProdDetail(int position);

        void toAction();
    }
}
