/*
 * Collects edits to the current user's profile and saves them. A sticky InitUserSettingEvent
 * triggers toInitData, which fills the view from the user stored in EnvManager. The toChange
 * methods only store values in fields. toSave checks the nickname, blocks the view, and then
 * either updates the profile at once or first fetches upload parameters, uploads the chosen image
 * and updates with the returned url. The failure callbacks unblock the view and show a message.
 */
package com.ralnodor.chileme.presenter.user;

import com.licola.llogger.LLogger;
import com.ralnodor.chileme.base.BasePresenterEventImp;
import com.ralnodor.component.io.upload.OOSAccessBean;
import com.ralnodor.module.shoot.data.bean.UserInfoBean;
import com.ralnodor.chileme.data.converter.HttpHelper;
import com.ralnodor.base.network.exception.ResponseJsonException;
import com.ralnodor.chileme.data.event.init.InitUserSettingEvent;
import com.ralnodor.chileme.data.manager.help.CallbackRetry;
import com.ralnodor.chileme.data.manager.runtime.EnvManager;
import com.ralnodor.chileme.utils.FileUtils;
import com.ralnodor.base.commonality.utils.CheckUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserSettingPresenter extends BasePresenterEventImp<InitUserSettingEvent, UserSettingContract.View> implements UserSettingContract.Presenter {

    /**
     * A null or empty imagePath means no new avatar; birthday stays null until chosen; sexValue
     * starts at SEX_NULL.
     */
    private String imagePath = null;
    private String birthday = null;
    private int sexValue;

    public UserSettingPresenter(UserSettingContract.View view, EnvManager envManager) {
        super(view, envManager);
    }

    /**
     * Sticky subscription on the main thread, so an event posted before registration is still
     * delivered; each delivery reloads the form.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    @Override
    public void onEvent(InitUserSettingEvent event) {
        super.onEvent(event);
        LLogger.d();
        toInitData();
    }

    @Override
    public void toInitData() {
        UserInfoBean envUserInfoBean = envManager.getEnvUserInfoBean();
        view.onInitData(envUserInfoBean);

        int sex = envUserInfoBean.getSex();
        // SEX_NULL means no sex was ever set, so the view is not told and sexValue keeps its
        // current value.
        if (sex == SEX_NULL) {
            LLogger.d("没有设置过性别");
        }else {
            view.onInitUserSex(sex);
            this.sexValue = sex;
        }
    }

    @Override
    public void toChangeSex(int sex) {
        this.sexValue = sex;
    }

    @Override
    public void toChangeBirthday(String birthday) {
        this.birthday = birthday;
    }

    @Override
    public void toChangeImage(String path) {
        this.imagePath = path;
    }

    @Override
    public void toSave(String nickName, String signature) {
        // An empty nickname stops here, before the view is blocked.
        if (CheckUtils.isEmpty(nickName)) {
            view.showToast("昵称不能为空");
            return;
        }
        //更新用户信息
        view.onBlockLoading(true);
        // 更新头像
        if (CheckUtils.isEmpty(imagePath)) {
            // 不需要更新头像
            updateUserInfo(null, nickName, signature, sexValue, birthday);
            return;
        }
        // One file name is made per save and used both to request the upload key and as the
        // uploaded body's name, so the two match.
        final String fileName = FileUtils.makeImageFileName();
        envManager.getRetryToken(new CallbackRetry<OOSAccessBean>() {
            @Override
            public Call<OOSAccessBean> request(String token) {
                return envManager.getFileApi().fetchOOSAccessKey(token, fileName);
            }

            @Override
            public void onResponse(Call<OOSAccessBean> call, final Response<OOSAccessBean> response) {
                final OOSAccessBean oosAccessBean = response.body();
                // A response with no body is reported and unblocks the screen.
                if (oosAccessBean == null) {
                    view.onBlockLoading(false);
                    view.showToast(response.message());
                    return;
                }
                OOSAccessBean.ParameterBean parameter = oosAccessBean.getParameter();
                // The multipart form is built from the parameter fields the access request
                // returned, plus a fixed "201" success status and the image file.
                envManager.getFileApi().updateImageFile(HttpHelper.createPart("key", parameter.getKey()),
                        HttpHelper.createPart("OSSAccessKeyId", parameter.getOSSAccessKeyId()),
                        HttpHelper.createPart("policy", parameter.getPolicy()),
                        HttpHelper.createPart("Signature", parameter.getSignature()),
                        HttpHelper.createPart("success_action_status", "201"),
                        HttpHelper.createBody(fileName, imagePath)).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {

                    }

                    // Only this callback moves the save forward: a ResponseJsonException goes on
                    // to updateUserInfo with the url from the access bean, and any other error
                    // unblocks the view.
                    @Override
                    public void onFailure(Call<String> call, Throwable e) {
                        LLogger.d();
                        if (e instanceof ResponseJsonException) {
                            //上传阿里云成功
                            String url = oosAccessBean.getUrl();
                            LLogger.d(url);
                            updateUserInfo(url, nickName, signature, sexValue, birthday);
                        }else {
                            view.onBlockLoading(false);
                            view.showToast(e.getMessage());
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<OOSAccessBean> call, Throwable e) {
                view.showToast(e.getMessage());
                view.onBlockLoading(false);
            }
        });
    }

    /**
     * Sends all profile fields with a token from getRetryToken; sex goes as a string, so 2 becomes
     * "2", and avatarUrl is null when no new image was uploaded.
     */
    private void updateUserInfo(final String avatarUrl, final String nickName, final String signature, final int sexValue, final String birthday) {
        envManager.getRetryToken(new CallbackRetry<String>() {
            @Override
            public Call<String> request(String token) {
                return envManager.getUserApi().updateUserInfo(token, avatarUrl, nickName, birthday, null, String.valueOf(sexValue), signature);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Success unblocks the view, confirms with a toast and closes the screen.
                view.onBlockLoading(false);
                view.showToast("修改成功");
                view.onFinish();
            }

            @Override
            public void onFailure(Call<String> call, Throwable e) {
                view.showToast(e.getMessage());
                view.onBlockLoading(false);
            }
        });
    }

    /**
     * Sex codes: 0 means unset, 1 male, 2 female; toInitData compares against SEX_NULL.
     */
    static final int SEX_NULL = 0;
    static final int SEX_MALE = 1;
    static final int SEX_FEMALE = 2;


}
