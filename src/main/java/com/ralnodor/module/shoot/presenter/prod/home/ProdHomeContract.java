/*
 * Declares the home product list contract: the presenter adds opening one item's detail to the
 * shared list loading calls, and the view takes VideoProdModel list callbacks and exposes a pager
 * lifecycle.
 */
package com.ralnodor.module.shoot.presenter.prod.home;

import com.ralnodor.base.commonality.base.vp.BaseOnlyWayListContract;
import com.ralnodor.base.commonality.base.vp.presenter.BasePresenter;
import com.ralnodor.base.commonality.base.vp.view.BaseView;
import com.ralnodor.module.shoot.base.frag.PagerLifecycleOwner;
import com.ralnodor.module.shoot.data.model.VideoProdModel;

public interface ProdHomeContract {

    interface Presenter extends BasePresenter, BaseOnlyWayListContract.Presenter {

        void toProdDetail(VideoProdModel prodVideoItemBean, int position);

    }

    interface View extends BaseView<Presenter>, BaseOnlyWayListContract.View<VideoProdModel>, PagerLifecycleOwner {

    }
}
