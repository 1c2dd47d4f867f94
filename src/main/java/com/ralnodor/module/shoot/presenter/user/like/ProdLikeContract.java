/*
 * Declares the view and presenter contract for a paged list of liked videos. The presenter opens a
 * tapped item, and the view shows either a plain title or a title made of a name and an avatar.
 */
package com.ralnodor.module.shoot.presenter.user.like;

import com.ralnodor.base.commonality.base.vp.BaseOnlyWayListContract;
import com.ralnodor.base.commonality.base.vp.presenter.BasePresenter;
import com.ralnodor.base.commonality.base.vp.view.BaseView;
import com.ralnodor.module.shoot.data.model.VideoProdModel;

public interface ProdLikeContract {
  interface Presenter extends BasePresenter, BaseOnlyWayListContract.Presenter {

    void toVideoItem(VideoProdModel model, int typePosition);
  }

  interface View extends BaseView<Presenter>,BaseOnlyWayListContract.View<VideoProdModel> {
    void onShowTitle(String title);

    void onShowTitleAvatar(String userName, String second, String url);
  }
}
