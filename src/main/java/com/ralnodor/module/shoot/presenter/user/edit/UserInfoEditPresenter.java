/*
 * Keeps the editable profile values for the edit screen, shows each one on the view, and sends the
 * whole profile to the server after every change. The sticky InitUserInfoEditEvent fills the five
 * cached fields through the update methods. Later edits arrive in one of two ways: back from the
 * input screens as sticky result events, or directly from the view's toChange calls. Every change
 * path runs an update method and then updateUserInfo, which posts a sticky
 * ResultNotifyUserInfoEvent and uploads all five cached values together.
 */
package com.ralnodor.module.shoot.presenter.user.edit;

import com.licola.llogger.LLogger;
import com.ralnodor.base.commonality.function.SimpleCallback;
import com.ralnodor.base.commonality.utils.CheckUtils;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.base.presenter.BasePresenterEventImp;
import com.ralnodor.module.shoot.data.bean.UserInfoBean;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.event.init.InitInputPostNicknameEvent;
import com.ralnodor.module.shoot.event.init.InitInputPostResumeEvent;
import com.ralnodor.module.shoot.event.init.InitUserInfoEditEvent;
import com.ralnodor.module.shoot.event.result.ResultInputNicknameEvent;
import com.ralnodor.module.shoot.event.result.ResultInputResumeEvent;
import com.ralnodor.module.shoot.event.result.ResultNotifyUserInfoEvent;
import com.ralnodor.module.shoot.utils.ExceptionHelper;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserInfoEditPresenter extends BasePresenterEventImp<InitUserInfoEditEvent, UserInfoEditContract.View>
        implements UserInfoEditContract.Presenter {

    /**
     * A birthday equal to this sentinel is treated like an empty one: updateBirthday ignores it,
     * so the field stays null and the view shows nothing.
     */
    private static final String BIRTHDAY_UNKNOWN = "0000-00-00";
    /**
     * Cached profile values that updateUserInfo sends together. Each stays null until a non-empty
     * value, or a positive gender code, has passed its update method.
     */
    private String userAvatar;
    private String userNickname;
    private String userResume;
    private Integer userGender;
    private String userBirthday;

    public UserInfoEditPresenter(UserInfoEditContract.View view, EnvManager envManager) {
        super(view, envManager);
    }

    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(InitUserInfoEditEvent event) {
        super.onEvent(event);
        // Each field is seeded through its update method. Empty values, a zero or negative sex and
        // the unknown-birthday sentinel leave the field null and the view untouched.
        UserInfoBean userInfoBean = event.userInfoBean;
        updateAvatar(userInfoBean.getAvatar());
        updateNickname(userInfoBean.getNickname());
        updateResume(userInfoBean.getSignature());
        updateGender(userInfoBean.getSex());
        updateBirthday(userInfoBean.getBirthday());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ResultInputNicknameEvent event) {
        // Because the subscription is sticky, the result is handed to removeEvent before it is
        // applied. updateUserInfo then saves the change.
        removeEvent(event);
        updateNickname(event.newInput);
        updateUserInfo();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ResultInputResumeEvent event) {
        // Same flow as the nickname result. An empty new resume is ignored by updateResume, but
        // updateUserInfo still uploads the unchanged values.
        removeEvent(event);
        updateResume(event.newInput);
        updateUserInfo();
    }

    private void updateBirthday(String birthday) {
        // Null or empty input keeps the previous value. The field is set before the view is told,
        // so a later updateUserInfo sends what the view shows.
        if (CheckUtils.isEmpty(birthday)) return;
        if (BIRTHDAY_UNKNOWN.equals(birthday)) return;
        this.userBirthday = birthday;
        view.onInitBirthday(birthday);
    }

    private void updateGender(int sex) {
        // Only positive codes are applied. 1 shows the first label and every other positive code
        // shows the second; for example, sex 2 stores 2 and shows the second label.
        if (sex <= 0) return;
        this.userGender = sex;
        view.onInitGender(sex == 1 ? "男" : "女");
    }

    private void updateResume(String signature) {
        if (CheckUtils.isEmpty(signature)) return;
        this.userResume = signature;
        view.onInitResume(signature);
    }

    private void updateNickname(String nickname) {
        if (CheckUtils.isEmpty(nickname)) return;
        this.userNickname = nickname;
        view.onInitNickName(nickname);
    }

    private void updateAvatar(String avatar) {
        // Also called with the returned image URL after a successful avatar upload.
        if (CheckUtils.isEmpty(avatar)) return;
        this.userAvatar = avatar;
        view.onInitAvatar(avatar);
    }

    @Override
    public void toChangeUserNickname() {
        // The input screen is opened first, so the current nickname goes out as a sticky event
        // that the screen still receives when it registers later. A null nickname is passed on as
        // is.
        envManager.getInternalRouteApi().navigation("input/nickname");
        eventBus.postSticky(new InitInputPostNicknameEvent(userNickname));
    }

    @Override
    public void toChangeUserResume() {
        envManager.getInternalRouteApi().navigation("input/resume");
        // Same hand-off as the nickname: the resume screen gets the current resume from the sticky
        // event.
        eventBus.postSticky(new InitInputPostResumeEvent(userResume));
    }

    @Override
    public void toChangeBirthday(String newBirthday) {
        // A null, empty or sentinel birthday from the view is ignored, yet the profile is still
        // uploaded.
        updateBirthday(newBirthday);
        updateUserInfo();
    }

    @Override
    public void toChangeGender(Integer which, String gender) {
        // A null choice skips the gender update. The gender text is not used here, because
        // updateGender derives the label from the code.
        if (which != null) updateGender(which);
        updateUserInfo();
    }

    @Override
    public void toChangeUserAvatar(String mediaPath) {

        // The blocking dialog is dismissed in both the failure and the success callback.
        view.onBlockDialogShow("图片上传中");
        File file = new File(mediaPath);
        envManager.getHttpUploadLoader().uploadImage(
                envManager.getUserEnvManager().getEnvToken(),
                file,
                new SimpleCallback<String>() {
                    @Override
                    public void onFail(String error) {
                        LLogger.d(error);
                        view.onBlockDialogDismiss();
                        view.showToast(error);
                    }

                    @Override
                    public void onSuccess(String url) {
                        LLogger.d(url);
                        view.onBlockDialogDismiss();
                        // The cached avatar is set to the returned URL before updateUserInfo runs,
                        // so the request carries the new URL.
                        updateAvatar(url);
                        updateUserInfo();
                    }
                }
        );
    }

    private void updateUserInfo() {
        // The notify event is posted before the request is enqueued, so listeners get it whether
        // or not the server accepts the change.
        eventBus.postSticky(new ResultNotifyUserInfoEvent());
        // All five cached fields are sent every time, including unchanged ones. A field that was
        // never set goes as null.
        envManager.getUserApi().operateUploadUserInfo(
                envManager.getUserEnvManager().getEnvToken(),
                userAvatar,
                userNickname,
                userResume,
                userGender,
                userBirthday

        ).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                view.showToast(R.string.shoot_operate_success);
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // ExceptionHelper turns the failure into a message for the toast.
                view.showToast(ExceptionHelper.mapperException(t));
            }
        });
    }
}
