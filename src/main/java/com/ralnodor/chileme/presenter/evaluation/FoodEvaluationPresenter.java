/*
 * Drives the second evaluation screen: a sticky init event fills the food list, then publishing
 * runs a chain that alternates between this presenter and its view. toNextStep blocks the screen
 * and asks the view to compose the video; once composing finishes the view calls toFetchAccess,
 * whose credentials go back to the view for the upload; a successful upload calls toUpload, which
 * posts the video record and navigates away. Every step reads the same initEvent, and the blocking
 * loader is turned off only on a failure or on the final post response.
 */
package com.ralnodor.chileme.presenter.evaluation;

import com.licola.llogger.LLogger;
import com.ralnodor.chileme.base.BasePresenterEventImp;
import com.ralnodor.module.shoot.data.bean.VideoAccessBean;
import com.ralnodor.chileme.data.event.init.InitFoodEvaluationEvent;
import com.ralnodor.chileme.data.manager.help.CallbackRetry;
import com.ralnodor.chileme.data.manager.runtime.EnvManager;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class FoodEvaluationPresenter extends BasePresenterEventImp<InitFoodEvaluationEvent, FoodEvaluationContract.View>
        implements FoodEvaluationContract.Presenter {

    // 菜品名 -> 评分（评分 * 10）
    private HashMap<String, Integer> foodGrade = new HashMap<>();

    public FoodEvaluationPresenter(FoodEvaluationContract.View view, EnvManager envManager) {
        super(view, envManager);
    }

    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(InitFoodEvaluationEvent event) {
        // Runs before the view is filled; the later steps in this class all read their paths,
        // score, description and restaurant id from initEvent.
        super.onEvent(event);
        view.onInitData(event.foodModels);
    }

    @Override
    public void toChangeFoodGrade(String foodName, float grade) {
        // The cast truncates after scaling, so a rating of 3.5 stores 35 and 4.25 stores 42;
        // rating the same food name again overwrites its earlier value.
        foodGrade.put(foodName, (int) (grade * 10));
    }

    @Override
    public void toNextStep() {
        // The loader stays blocking through composing, credential fetching and uploading, because
        // each of those steps continues the chain instead of ending it.
        view.onBlockLoading(true);
        view.onComposeVideo(initEvent.projectJsonPath);
    }

    @Override
    public void toFetchAccess() {
        envManager.getRetryToken(new CallbackRetry<VideoAccessBean>() {
            @Override
            public Call<VideoAccessBean> request(String token) {

                // request() builds the call from the token it is handed, so the credential request
                // is always made with the token that getRetryToken supplies.
                return envManager.getVideoApi().fetchVideoAccess(token);
            }

            @Override
            public void onResponse(Call<VideoAccessBean> call, Response<VideoAccessBean> response) {
                VideoAccessBean bean = response.body();
                if (bean == null) {
                    view.onBlockLoading(false);
                    view.showToast(response.message());
                    return;
                }
                VideoAccessBean.CredentialsBean credentials = bean.getCredentials();
                LLogger.d(bean);
                // The credentials are passed on piece by piece with initEvent.imageFilePath;
                // loading is not cleared here because the upload is still to come.
                view.onUploadVideo(initEvent.imageFilePath, credentials.getAccessKeyId()
                        , credentials.getAccessKeySecret(), credentials.getSecurityToken()
                        , credentials.getExpiration());

            }

            @Override
            public void onFailure(Call<VideoAccessBean> call, Throwable t) {
                LLogger.d(t);
                view.onBlockLoading(false);
                view.showToast(t.getMessage());
            }
        });
    }

    @Override
    public void toUpload(final String videoId, String imageUrl) {
        LLogger.d(videoId, imageUrl);

        envManager.getRetryToken(new CallbackRetry<String>() {
            @Override
            public Call<String> request(String token) {
                LLogger.d(token, videoId, initEvent.restaurantId);
                // Score, description and restaurant id come from the sticky event that
                // VideoEvaluationPresenter posted, where the score was already multiplied by ten;
                // the menus are the rated foods, named and scored as the video's info lists them;
                // imageUrl is only logged.
                List<Map<String, Object>> menus = new ArrayList<>();
                for (Map.Entry<String, Integer> entry : foodGrade.entrySet()) {
                    Map<String, Object> menu = new HashMap<>();
                    menu.put("menu_name", entry.getKey());
                    menu.put("score", entry.getValue());
                    menus.add(menu);
                }
                return envManager.getVideoApi().postVideo(token, videoId, new Gson().toJson(menus), initEvent.videoScore, initEvent.videoDesc, initEvent.restaurantId);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // This response ends the publish chain, so the loader is released before the toast
                // and navigation.
                view.onBlockLoading(false);
                view.showToast("成功发布视频");
                view.onNavigation(12);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                view.showToast(t.getMessage());
                view.onBlockLoading(false);
            }
        });

    }

}
