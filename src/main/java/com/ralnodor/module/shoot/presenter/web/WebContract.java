/*
 * Pairs a page view with its presenter: the presenter works out which address to show, and the
 * view loads it through onLoadUrl.
 */
package com.ralnodor.module.shoot.presenter.web;

import com.ralnodor.base.commonality.base.vp.presenter.BasePresenter;
import com.ralnodor.base.commonality.base.vp.view.BaseView;

/**
 * @desc WebContract
 */

public interface WebContract {

    interface View extends BaseView<Presenter> {

        void onLoadUrl(String url);

    }

    interface Presenter extends BasePresenter {

    }

}
