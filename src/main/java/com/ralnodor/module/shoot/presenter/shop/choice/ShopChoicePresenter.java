/*
 * Runs the shop-choice screen: an init event starts a location fix, a successful fix loads the
 * first page of nearby shops through the paging control, and scrolling appends later pages. The
 * control calls back into onHandleCall and onHandleMap to build each request and unwrap its items.
 * It delivers results to the view through pageCallback, but only while the presenter is started.
 * locationModel is shared by request building and search, while shopId and lastShopId hold the
 * chosen shop and the one last cleared. Comparing the two decides whether the view resets its
 * rating, and each choice or clearing is broadcast on the event bus.
 */
package com.ralnodor.module.shoot.presenter.shop.choice;

import com.ralnodor.base.location.LocationEnvManager;
import com.ralnodor.base.location.LocationModel;
import com.ralnodor.base.location.OnLocationListener;
import com.ralnodor.base.network.page.PageCallback;
import com.ralnodor.base.network.page.PageRequestControl;
import com.ralnodor.base.network.page.PageRequestControlImpl;
import com.ralnodor.base.network.page.PageRequestHandleIntAble;
import com.ralnodor.base.network.page.PageRequestIndexInt;
import com.ralnodor.module.shoot.base.presenter.BasePresenterEventImp;
import com.ralnodor.module.shoot.component.page.PageCallbackView;
import com.ralnodor.module.shoot.data.bean.ShopListBean;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.event.init.InitShopChoiceEvent;
import com.ralnodor.module.shoot.event.init.InitShopSearchEvent;
import com.ralnodor.module.shoot.event.result.ResultShopAttachmentEvent;
import com.ralnodor.module.shoot.event.result.ResultShopSelectedEvent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class ShopChoicePresenter extends BasePresenterEventImp<InitShopChoiceEvent, ShopChoiceContract.View>
        implements ShopChoiceContract.Presenter, OnLocationListener, PageRequestHandleIntAble<ShopListBean.ItemsBean, ShopListBean> {

    /**
     * Paging state; this presenter is its request handler, so each page request comes back through
     * onHandleCall and onHandleMap.
     */
    private PageRequestControl<ShopListBean.ItemsBean> control;
    /**
     * Wraps the view so paged results and errors go to its onInitData, onAppendData and error
     * callbacks; registered only between onStart and onStop.
     */
    private PageCallback<ShopListBean.ItemsBean> pageCallback;
    private LocationModel locationModel;
    private Integer shopId;
    private Integer lastShopId;

    public ShopChoicePresenter(ShopChoiceContract.View view, EnvManager envManager) {
        super(view, envManager);
        pageCallback = new PageCallbackView<>(view);
        // The index callback returns null once the current page has reached the total page count,
        // and otherwise the server's next index: current 2 of 3 yields getNext(), current 3 of 3
        // yields null.
        control = new PageRequestControlImpl<>(this, new PageRequestIndexInt<ShopListBean>() {
            @Override
            public Integer onContinuousIndex(ShopListBean result) {
                int page_count = result.getTotal_pages();
                if (result.getCurrent() >= page_count) {
                    return null;
                }
                return result.getNext();
            }
        });
    }

    /**
     * Sticky and on the main thread, so an init event posted before this presenter registered
     * still arrives; each init starts a new location fix.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(InitShopChoiceEvent event) {
        super.onEvent(event);
        toRequestLocation();
    }

    /**
     * Takes a sticky selection result and removes it through removeEvent before applying it, then
     * handles it the same way as tapping a list row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(ResultShopSelectedEvent event) {
        removeEvent(event);
        toChoiceShop(event.shopId, event.shopName, event.shopAddress);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (control != null) {
            control.registerCallback(pageCallback);
        }
    }

    /**
     * Detaches the page callback and the location listener so results that arrive after stop do
     * not reach a stopped view.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (control != null) {
            control.unregisterCallback(pageCallback);
        }
        LocationEnvManager locationEnvManager = envManager.getEnvLocationManger();
        locationEnvManager.unresigerLocationListener(this);
    }

    /**
     * The listener is registered before startLocation so that a fast result still reaches
     * onLocationSuccess or onLocationFail, which end the loading state shown here.
     */
    @Override
    public void toRequestLocation() {
        LocationEnvManager locationEnvManager = envManager.getEnvLocationManger();
        locationEnvManager.registerLocationListener(this);
        locationEnvManager.startLocation();
        view.onLoading(true);
    }

    /**
     * Posts the search init sticky, before navigating, so the search screen can pick it up once it
     * registers; without a location fix the coordinates are sent as null.
     */
    @Override
    public void toSearchShop() {
        if (locationModel != null) {
            eventBus.postSticky(new InitShopSearchEvent(shopId, locationModel.getLatitude() , locationModel.getLongitude()));
        } else {
            eventBus.postSticky(new InitShopSearchEvent(shopId, null , null));
        }
        envManager.getInternalRouteApi().navigation("shop/search");
    }

    @Override
    public void toChoiceShop(Integer id, String name, String address) {
        // a different shop than the one last removed resets the rating
        boolean isNew = lastShopId == null || !lastShopId.equals(id);
        shopId = id;
        // sticky: the publish screen is stopped under the search screen (its presenter takes it sticky and removes it)
        eventBus.postSticky(new ResultShopAttachmentEvent(shopId));
        view.onShowChoice(name, address, isNew);
    }

    /**
     * Saves the cleared shop in lastShopId so that choosing it again keeps the rating. The
     * attachment event without a shop id is posted non-sticky.
     */
    @Override
    public void toRemoveShop() {
        lastShopId = shopId;
        shopId = null;
        eventBus.post(new ResultShopAttachmentEvent());
        view.onShowList();
    }

    @Override
    public boolean toAppendData() {
        boolean canRequest = false;
        if (control != null) {
            control.request();
            canRequest = true;
        }
        return canRequest;
    }

    /**
     * Reset comes before request so paging starts again from the first page rather than continuing
     * from the last index.
     */
    @Override
    public boolean toInitData() {
        boolean canRequest = false;
        if (control != null) {
            control.reset();
            control.request();
            canRequest = true;
        }
        return canRequest;
    }

    /**
     * locationModel must be set before toInitData, because onHandleCall reads it to build the
     * first request.
     */
    @Override
    public void onLocationSuccess(LocationModel model) {
        locationModel = model;
        view.onInitView(locationModel);
        toInitData();
    }

    /**
     * Clearing the model makes later page requests return null calls until a new fix arrives; the
     * view swaps its list for a retry row.
     */
    @Override
    public void onLocationFail(Throwable e) {
        locationModel = null;
        view.onLoading(false);
        view.onRetryInit();
    }

    @Override
    public Call<ShopListBean> onHandleCall(Integer page, int size) throws IllegalArgumentException {
        if (locationModel == null) {
            return null;
        }
        return envManager.getShopApi().fetchShopList("", locationModel.getLatitude(), locationModel.getLongitude(), page, size);
    }

    @Override
    public List<ShopListBean.ItemsBean> onHandleMap(ShopListBean result) {
        return result.getItems();
    }

}
