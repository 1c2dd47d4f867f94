/*
 * Declares the quick-login sheet's two sides: the presenter actions its taps trigger, and the one
 * callback the presenter uses to dismiss the sheet.
 */
package com.ralnodor.module.shoot.presenter.login.dialog;

import com.ralnodor.base.commonality.base.vp.presenter.BasePresenter;
import com.ralnodor.base.commonality.base.vp.view.BaseView;

public interface LoginFastContract {
    interface Presenter extends BasePresenter {
        void toLoginByPhone();
        void toUserProtocol();
        void toLoginByWechat();
        void toLoginByQQ();
        void toLoginByWeibo();
    }

    interface View extends BaseView<Presenter> {
        void onClose(boolean isSuccess);
    }
}
