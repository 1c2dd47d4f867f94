/*
 * Drives the shop search screen. A sticky InitShopSearchEvent supplies the current shop and
 * coordinates, which are handed to the view, and a first page of shops is loaded as history.
 * Searches go through a paging control, which calls onHandleCall to build each request and
 * onHandleMap to pull out the items. Results reach the view through a callback that is registered
 * only between onStart and onStop. A tapped item becomes the selection, and confirming closes the
 * screen and posts that selection as a sticky ResultShopSelectedEvent.
 */
package com.ralnodor.module.shoot.presenter.shop.search;

import com.ralnodor.base.commonality.utils.CheckUtils;
import com.ralnodor.base.network.page.PageCallback;
import com.ralnodor.base.network.page.PageRequestControl;
import com.ralnodor.base.network.page.PageRequestControlImpl;
import com.ralnodor.base.network.page.PageRequestHandleIntAble;
import com.ralnodor.base.network.page.PageRequestIndexInt;
import com.ralnodor.module.shoot.base.presenter.BasePresenterEventImp;
import com.ralnodor.module.shoot.component.page.PageCallbackView;
import com.ralnodor.module.shoot.data.bean.ShopListBean;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.event.init.InitShopSearchEvent;
import com.ralnodor.module.shoot.event.result.ResultShopSelectedEvent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;

public class ShopSearchPresenter extends BasePresenterEventImp<InitShopSearchEvent, ShopSearchContract.View>
        implements ShopSearchContract.Presenter, PageRequestHandleIntAble<ShopListBean.ItemsBean, ShopListBean> {

    /**
     * Keyword sent with every paged request; it can be null, because the view passes null when the
     * input is cleared.
     */
    private String keyWord;

    /**
     * Last tapped item or null; only this item is reported on confirm.
     */
    private ShopListBean.ItemsBean selected;

    private PageRequestControl<ShopListBean.ItemsBean> control;
    private PageCallback<ShopListBean.ItemsBean> pageCallback;

    public ShopSearchPresenter(ShopSearchContract.View view, EnvManager envManager) {
        super(view, envManager);
        pageCallback = new PageCallbackView<>(view);
        // Gives the next page index: null once the current page has reached the total, otherwise
        // getNext(). For example, current 3 with total_pages 3 returns null, and current 2 with
        // total_pages 3 returns the response's next value.
        control = new PageRequestControlImpl<>(this, new PageRequestIndexInt<ShopListBean>() {
            @Override
            public Integer onContinuousIndex(ShopListBean response) {
                int totalPages = response.getTotal_pages();
                return response.getCurrent() >= totalPages ? null : response.getNext();
            }
        });
    }

    @Override
    public void onStart() {
        if (control != null) {
            // Paging results reach the view only while this callback is registered, from here
            // until onStop.
            control.registerCallback(pageCallback);
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (control != null) {
            control.unregisterCallback(pageCallback);
        }
    }

    /**
     * Being sticky, an event posted before this presenter subscribed is still delivered, on the
     * main thread. Later methods read latitude and longitude from initEvent, so they rely on this
     * event having arrived.
     */
    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(InitShopSearchEvent event) {
        super.onEvent(event);

        view.onInitView(event.shopId, event.latitude, event.longitude);
        // Confirm starts enabled only when the caller already passed a shop.
        view.onConfirmEnable(event.shopId != null);


        // History is page 1 with 20 shops, fetched with the user's token and no keyword. An empty
        // result leaves the list as it was, and a failure is ignored.
        envManager.getShopApi()
                .fetchShopList(envManager.getUserEnvManager().getEnvToken(), 1, 20)
                .enqueue(new Callback<ShopListBean>() {
                    @Override
                    public void onResponse(Call<ShopListBean> call, retrofit2.Response<ShopListBean> response) {
                        List<ShopListBean.ItemsBean> data = response.body().getItems();
                        if (!CheckUtils.isEmpty(data)) {
                            view.onInitHistoryData(data);
                        }
                    }

                    @Override
                    public void onFailure(Call<ShopListBean> call, Throwable t) {
                    }
                });
    }

    @Override
    public void toSearch(String keyWord) {
        this.keyWord = keyWord;
        // A new keyword restarts paging, because toInitData resets the control before it requests.
        toInitData();
    }

    @Override
    public void toChoiceConfirm() {
        view.onFinish();
        // With no item picked, the screen closes without posting any result.
        if (selected != null) {
            eventBus.postSticky(new ResultShopSelectedEvent(selected.getId(),
                    selected.getName(),
                    selected.getAddress()));
        }
    }

    @Override
    public void toChoiceItem(ShopListBean.ItemsBean data) {
        selected = data;

        // Sending the new id makes the view redraw every row, so only the tapped row shows as
        // selected. The coordinates stay those from the init event.
        view.onInitView(selected != null ? selected.getId() : null,
                initEvent.latitude,
                initEvent.longitude);

        view.onConfirmEnable(data != null);
    }

    @Override
    public boolean toInitData() {
        if (control != null) {
            control.reset();
            control.request();
            return true;
        }
        return false;
    }

    @Override
    public boolean toAppendData() {
        if (control != null) {
            control.request();
            return true;
        }
        return false;
    }

    @Override
    public Call<ShopListBean> onHandleCall(Integer integer, int size) {
        return envManager.getShopApi().fetchShopList(keyWord,
                initEvent.latitude,
                initEvent.longitude,
                integer,
                size);
    }

    @Override
    public List<ShopListBean.ItemsBean> onHandleMap(ShopListBean responseData) {
        return responseData.getItems();
    }
}
