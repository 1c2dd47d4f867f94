/*
 * Declares the two sides of the video play screen: the view takes paged video rows, a request to
 * scroll to a row, and whether each item offers its own operations; the presenter adds delete,
 * shoot-by-template and share actions to paged loading.
 */
package com.ralnodor.module.shoot.presenter.play;

import android.content.ComponentName;

import com.licola.route.api.RouteRequest;
import com.ralnodor.base.commonality.base.vp.BaseOnlyWayListContract;
import com.ralnodor.base.commonality.base.vp.presenter.BasePresenter;
import com.ralnodor.base.commonality.base.vp.view.BaseView;
import com.ralnodor.module.shoot.data.model.VideoProdModel;

public interface VideoPlayContract {

    interface View extends BaseView<Presenter>, BaseOnlyWayListContract.View<VideoProdModel> {

        void onScrollByIndex(int index, String videoValidUrl);

        void onShowItemOperate(boolean showItemOperate);
    }

    interface Presenter extends BasePresenter, BaseOnlyWayListContract.Presenter {

        void toDeleteVideo(VideoProdModel model);

        void toShootByTemplate(RouteRequest request, int templateId);

        void toOperateShare(ComponentName targetName);
    }
}
