/*
 * Keeps the latest phone and content text from the feedback screen. After every edit it tells the
 * view to enable its post action only while both are non-empty. Posting sends both strings
 * asynchronously through the other API's add-feedback call. Any response shows a success toast and
 * closes the screen, while a failure shows the message mapped from the exception.
 */
package com.ralnodor.module.shoot.presenter.about.feedback;

import com.ralnodor.base.commonality.utils.CheckUtils;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.base.presenter.BasePresenterImp;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.utils.ExceptionHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AboutFeedBackPresenter extends BasePresenterImp<AboutFeedBackContract.View>
        implements AboutFeedBackContract.Presenter {

    /**
     * These fields are set on each text change; toPostContent sends whatever they hold at that
     * moment.
     */
    private String inputPhone;
    private String inputContent;


    public AboutFeedBackPresenter(AboutFeedBackContract.View view, EnvManager envManager) {
        super(view, envManager);

    }

    @Override
    public void toChangePhone(String phone) {
        inputPhone = phone;
        // Both values are checked again on every edit, so clearing either field disables posting
        // again.
        view.onEnableRight(!CheckUtils.isEmpty(inputPhone) && !CheckUtils.isEmpty(inputContent));
    }

    @Override
    public void toChangeContent(String content) {
        inputContent = content;
        // This uses the same rule as toChangePhone. For example, typed content with no phone yet
        // yields false.
        view.onEnableRight(!CheckUtils.isEmpty(inputPhone) && !CheckUtils.isEmpty(inputContent));
    }

    @Override
    public void toPostContent() {
        envManager.getOtherApi()
                .operateAddFeedback(inputPhone, inputContent)
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        view.showToast(R.string.shoot_operate_post_feedback_success);
                        view.onFinish();
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        // The throwable is turned into a display message by ExceptionHelper; the
                        // screen stays open so the user can retry.
                        view.showToast(ExceptionHelper.mapperException(t));
                    }
                });
    }
}
