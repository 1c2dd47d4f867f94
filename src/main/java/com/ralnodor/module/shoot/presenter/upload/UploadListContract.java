/*
 * Pairs a view that shows a list of file paths with its presenter for the upload list screen.
 */
package com.ralnodor.module.shoot.presenter.upload;

import com.ralnodor.base.commonality.base.vp.BaseListContract;
import com.ralnodor.base.commonality.base.vp.presenter.BasePresenter;
import com.ralnodor.base.commonality.base.vp.view.BaseLoadView;
import com.ralnodor.base.commonality.base.vp.view.BaseView;

import java.util.Set;

public interface UploadListContract {

    interface View extends BaseView<Presenter>, BaseListContract.View<String>, BaseLoadView {

        /**
         * Receives the set of paths still awaiting upload, and is called again whenever that set
         * shrinks.
         */
        void onWaitData(Set<String> waitData);
    }

    interface Presenter extends BasePresenter, BaseListContract.Presenter {
    }
}
