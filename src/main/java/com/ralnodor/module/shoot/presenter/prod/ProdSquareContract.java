/*
 * Pairs the square screen's view and presenter types, neither adding any method to its base
 * interface.
 */
package com.ralnodor.module.shoot.presenter.prod;

import com.ralnodor.base.commonality.base.vp.presenter.BasePresenter;
import com.ralnodor.base.commonality.base.vp.view.BaseView;

public interface ProdSquareContract {
    interface View extends BaseView<Presenter>{}
    interface Presenter extends BasePresenter{}
}
