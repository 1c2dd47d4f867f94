/*
 * Presenter for the restaurant picker, started by a sticky InitChoiceRestaurantEvent and backed by
 * the shop API from EnvManager. Both the init event and toInitData run fetchList, whose result
 * replaces the view's list. Choosing a restaurant posts a sticky InitVideoEvaluationEvent that
 * carries the init event's paths forward with the chosen id.
 */
package com.ralnodor.chileme.presenter.evaluation;

import com.ralnodor.chileme.base.BasePresenterEventImp;
import com.ralnodor.chileme.data.bean.RestaurantListBean;
import com.ralnodor.chileme.data.event.init.InitChoiceRestaurantEvent;
import com.ralnodor.chileme.data.event.init.InitVideoEvaluationEvent;
import com.ralnodor.chileme.data.manager.runtime.EnvManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChoiceRestaurantPresenter extends BasePresenterEventImp<InitChoiceRestaurantEvent, ChoiceRestaurantContract.View> implements ChoiceRestaurantContract.Presenter {

    public ChoiceRestaurantPresenter(ChoiceRestaurantContract.View view, EnvManager injectEnvManager) {
        super(view, injectEnvManager);
    }

    /**
     * Sticky subscription on the main thread, so an init event posted before this presenter
     * registered is still delivered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    @Override
    public void onEvent(InitChoiceRestaurantEvent event) {
        super.onEvent(event);

        fetchList();
    }

    private void fetchList() {
        // Always issues the same request with fixed arguments, so a refresh reloads the first
        // batch instead of paging.
        envManager.getShopApi().fetchRestaurantList(1, 20).enqueue(new Callback<RestaurantListBean>() {
            @Override
            public void onResponse(Call<RestaurantListBean> call, Response<RestaurantListBean> response) {
                // error responses carry no body; a null list only ends the refresh
                if (response.body() == null) {
                    view.onInitData(null);
                    return;
                }
                // The items replace the whole list through onInitData, never appending.
                view.onInitData(response.body().getItems());
            }

            @Override
            public void onFailure(Call<RestaurantListBean> call, Throwable t) {
                view.onInitData(null);
                view.showToast(t.getMessage());
            }
        });
    }

    @Override
    public void toInitData() {
        fetchList();
    }

    @Override
    public void toAppendData() {

    }

    @Override
    public void toChoice(String id) {
        // Navigation is requested before the event is posted; the event is sticky, so a subscriber
        // that registers afterwards still receives it.
        view.onNavigation(10);

        eventBus.postSticky(new InitVideoEvaluationEvent(initEvent.projectJsonPath, initEvent.imageFilePath, id));
    }


}
