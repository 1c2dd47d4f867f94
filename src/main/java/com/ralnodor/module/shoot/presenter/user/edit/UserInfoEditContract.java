/*
 * Pairs the user-info edit view, which receives the initial avatar URL, nickname, gender, birthday
 * and resume strings to display, with a presenter that starts a change to each of those fields.
 */
package com.ralnodor.module.shoot.presenter.user.edit;

import com.ralnodor.base.commonality.base.vp.presenter.BasePresenter;
import com.ralnodor.base.commonality.base.vp.view.BaseView;

public interface UserInfoEditContract {

    interface View extends BaseView<Presenter> {

        void onInitAvatar(String url);

        void onInitNickName(String nickName);

        void onInitGender(String gender);

        void onInitBirthday(String birthday);

        void onInitResume(String resume);
    }

    interface Presenter extends BasePresenter {

        void toChangeUserAvatar(String url);

        void toChangeUserNickname();

        void toChangeUserResume();

        /**
         * Takes a key and a display string, the same shape the gender dialog's listener reports.
         */
        void toChangeGender(Integer key, String value);

        void toChangeBirthday(String birthday);
    }

}
