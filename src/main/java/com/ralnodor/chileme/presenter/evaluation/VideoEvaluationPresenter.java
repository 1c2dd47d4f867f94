/*
 * Backs the first evaluation screen: after the sticky init event it loads the restaurant's foods
 * and shows them, turns rating scores into short hint texts, and validates the entries before
 * handing over. Continuing posts a sticky InitFoodEvaluationEvent that carries the init event's
 * paths and restaurant id, the comment, the score times ten and the chosen foods to the next
 * screen.
 */
package com.ralnodor.chileme.presenter.evaluation;

import com.licola.llogger.LLogger;
import com.ralnodor.chileme.base.BasePresenterEventImp;
import com.ralnodor.chileme.data.event.init.InitFoodEvaluationEvent;
import com.ralnodor.chileme.data.event.init.InitVideoEvaluationEvent;
import com.ralnodor.chileme.data.manager.runtime.EnvManager;
import com.ralnodor.chileme.data.model.FoodModel;
import com.ralnodor.base.commonality.utils.CheckUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoEvaluationPresenter extends BasePresenterEventImp<InitVideoEvaluationEvent, VideoEvaluationContract.View>
        implements VideoEvaluationContract.Presenter {

    /**
     * Null until the food list request succeeds; toNextStep uses it to decide whether choosing
     * foods is required.
     */
    private List<FoodModel> foodModels;


    public VideoEvaluationPresenter(VideoEvaluationContract.View view, EnvManager envManager) {
        super(view, envManager);
    }

    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(InitVideoEvaluationEvent event) {
        super.onEvent(event);

        // The food list is requested as soon as the init event arrives, using its restaurant id.
        fetchFoodList(initEvent.restaurantId);
    }

    private void fetchFoodList(String restaurantId) {
        envManager.getShopApi().fetchFoodList(restaurantId).enqueue(new Callback<List<FoodModel>>() {
            @Override
            public void onResponse(Call<List<FoodModel>> call, Response<List<FoodModel>> response) {
                foodModels = response.body();
                if (foodModels != null) {
                    view.onInitData(foodModels);
                }
            }

            // A failed request leaves foodModels null, which lets toNextStep skip the food choice
            // check.
            @Override
            public void onFailure(Call<List<FoodModel>> call, Throwable t) {

            }
        });
    }

    @Override
    public void toFetchRatingHint(float score, int voice) {
        LLogger.d(score,voice);
        String hint;

        // The first four bounds are inclusive and the last exclusive, so 2.5 gives 一般般, 3.0 gives
        // 还不错 and 3.5 gives 很满意.
        if (score<=0.5){
            hint = "很差劲";
        }else if (score <=1.5){
            hint = "很普通";
        }else if (score<=2.5){
            hint = "一般般";
        }else if (score<3.5){
            hint = "还不错";
        }else {
            hint = "很满意";
        }

        view.onShowRatingHint(hint);
    }

    @Override
    public void toNextStep(float score, String desc, List<FoodModel> tastes) {

        // Foods must be chosen only when the restaurant returned any; with an empty or missing
        // list an empty choice is accepted.
        if (!CheckUtils.isEmpty(foodModels) && CheckUtils.isEmpty(tastes)) {
            view.showToast("请选择出现的菜品");
            return;
        }

        if (CheckUtils.isEmpty(desc)) {
            view.showToast("请写几句评论吧！");
            return;
        }

        view.onNavigation(9);

        // Posted as sticky so the next screen receives it even though its presenter subscribes
        // after navigation; a score of 4.5 is sent as 45.
        eventBus.postSticky(new InitFoodEvaluationEvent(
                initEvent.projectJsonPath,
                initEvent.imageFilePath,
                initEvent.restaurantId,
                desc,
                (int) (score * 10),
                tastes));
    }

}
