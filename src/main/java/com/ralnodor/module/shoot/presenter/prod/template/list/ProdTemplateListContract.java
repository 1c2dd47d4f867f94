/*
 * Contract for one template's paged list of video productions. The presenter adds toProdDetail,
 * which takes a tapped model and its typePosition, to the shared list contract, and the view
 * receives VideoProdModel pages.
 */
package com.ralnodor.module.shoot.presenter.prod.template.list;

import com.ralnodor.base.commonality.base.vp.BaseOnlyWayListContract;
import com.ralnodor.base.commonality.base.vp.presenter.BasePresenter;
import com.ralnodor.base.commonality.base.vp.view.BaseView;
import com.ralnodor.module.shoot.data.model.VideoProdModel;

public interface ProdTemplateListContract {
    interface Presenter extends BasePresenter, BaseOnlyWayListContract.Presenter {

        void toProdDetail(VideoProdModel videoProdModel, int typePosition);
    }

    interface View extends BaseView<Presenter>, BaseOnlyWayListContract.View<VideoProdModel> {

    }
}
