/*
 * MVP contract for picking a restaurant: the presenter loads or appends restaurant lists and
 * handles a choice, and the view receives a fresh list or more items to add.
 */
package com.ralnodor.chileme.presenter.evaluation;

import com.ralnodor.chileme.base.BasePresenter;
import com.ralnodor.chileme.base.BaseView;
import com.ralnodor.chileme.data.model.RestaurantModel;

import java.util.List;

public interface ChoiceRestaurantContract {
    interface View extends BaseView<Presenter> {
        void onInitData(List<RestaurantModel> list);

        void onAppendData(List<RestaurantModel> list);
    }

    interface Presenter extends BasePresenter {
        void toInitData();              //初始化, 拉数据
        void toAppendData();            //追加数据

        void toChoice(String id);       //选择餐厅
    }
}
