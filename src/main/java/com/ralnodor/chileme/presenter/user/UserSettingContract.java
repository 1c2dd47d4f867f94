/*
 * Declares how the user settings screen and its presenter talk: the presenter takes sex, birthday,
 * image and text edits plus a save request, and pushes stored user info and sex back to the view.
 */
package com.ralnodor.chileme.presenter.user;

import com.ralnodor.chileme.base.BasePresenter;
import com.ralnodor.chileme.base.BaseView;
import com.ralnodor.module.shoot.data.bean.UserInfoBean;

public interface UserSettingContract {

    interface View extends BaseView<Presenter>{
        void onInitData(UserInfoBean userInfoBean);

        void onInitUserSex(int sex);
    }

    interface Presenter extends BasePresenter {
        void toInitData();

        void toChangeSex(int sex);

        void toChangeBirthday(String birthday);

        void toChangeImage(String imagePath);

        void toSave(String nickName, String signature);
    }
}
