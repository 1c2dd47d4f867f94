/*
 * Lets the video evaluation screen and its presenter talk: the presenter supplies the restaurant's
 * foods and a text hint for a rating score, and the view submits score, comment and chosen foods
 * to move on.
 */
package com.ralnodor.chileme.presenter.evaluation;

import com.ralnodor.chileme.base.BasePresenter;
import com.ralnodor.chileme.base.BaseView;
import com.ralnodor.chileme.data.model.FoodModel;

import java.util.List;

public interface VideoEvaluationContract {
    interface View extends BaseView<Presenter> {
        void onInitData(List<FoodModel> foodModels);

        void onShowRatingHint(String hint);
    }

    interface Presenter extends BasePresenter {
        /**
         * 进入下一步
         *
         * @param score  评分
         * @param desc   评论信息
         * @param tastes 选择的菜品
         */
        void toNextStep(float score, String desc, List<FoodModel> tastes);

        /**
         * 获取评分提示
         * @param score  评分
         */
        void toFetchRatingHint(float score, int voice);
    }
}
