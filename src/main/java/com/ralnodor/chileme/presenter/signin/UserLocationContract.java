/*
 * Pairs the city-choice screen's callbacks with its presenter's actions: the presenter reports hot
 * cities, errors and loading state to View, and View passes a chosen city and the next and back
 * steps to Presenter.
 */
package com.ralnodor.chileme.presenter.signin;

import com.ralnodor.chileme.base.BasePresenter;
import com.ralnodor.chileme.base.BaseView;
import com.ralnodor.chileme.data.bean.LocationCityBean;

import java.util.List;

public interface UserLocationContract {

    interface View extends BaseView<Presenter> {

        void onInitHotCity(List<LocationCityBean> list);

        void onErrorDate(boolean isEmpty, String hintString);

        void onLoading(boolean isLoading);

    }

    interface Presenter extends BasePresenter {

        void toInitData();

        void toChoiceCity(LocationCityBean cityBean);

        void toStepNext();

        void toStepBack();

    }

}
