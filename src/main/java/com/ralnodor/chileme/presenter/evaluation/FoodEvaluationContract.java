/*
 * MVP contract for rating foods in an evaluation: the view receives the food list, a composed
 * video path and the upload details, and the presenter fetches access, updates a food's grade,
 * advances a step and uploads a file.
 */
package com.ralnodor.chileme.presenter.evaluation;

import com.ralnodor.chileme.base.BasePresenter;
import com.ralnodor.chileme.base.BaseView;
import com.ralnodor.chileme.data.model.FoodModel;

import java.util.List;

public interface FoodEvaluationContract {
    interface View extends BaseView<Presenter> {
        void onInitData(List<FoodModel> foodModelList);

        void onComposeVideo(String filePath);

        void onUploadVideo(String id, String uuid, String url, String cover, String filePath);
    }

    interface Presenter extends BasePresenter {
        void toFetchAccess();

        void toChangeFoodGrade(String foodId, float grade);      //修改餐品的评分

        void toNextStep();      //进入下一步

        void toUpload(String filePath, String foodId);  //上传
    }
}
