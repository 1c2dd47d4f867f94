/*
 * Presenter fed by a sticky initialisation event. onRecover reposts any event saved in the bundle,
 * and onStart sets default view state and registers on the bus. onEvent stores the event in
 * initEvent and removes its sticky copy, and onSave writes initEvent back to the bundle. The host
 * must call setEventBus before onRecover or onStart, since both use eventBus directly.
 */
package com.ralnodor.chileme.base;

import android.os.Bundle;
import android.support.annotation.VisibleForTesting;

import com.licola.llogger.LLogger;
import com.ralnodor.base.commonality.event.BaseInitEvent;
import com.ralnodor.chileme.data.manager.runtime.EnvManager;
import com.ralnodor.chileme.utils.BundleHelper;

import org.greenrobot.eventbus.EventBus;

public abstract class BasePresenterEventImp<T extends BaseInitEvent, V extends BaseView> extends BasePresenterImp<V> {

    protected T initEvent;

    public BasePresenterEventImp(V view, EnvManager envManager) {
        super(view, envManager);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onDefaultView runs before register, so default view state is in place before any sticky
        // event is delivered during registration.
        onDefaultView();

        eventBus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        eventBus.unregister(this);
    }

    @Override
    public final void onSave(Bundle outState) {
        if (isSaveEvent()) {
            BundleHelper.saveEvent(outState, getSaveEventData());
        }
    }

    protected T getSaveEventData() {
        return initEvent;
    }

    @Override
    public void onRecover(Bundle savedInstanceState) {

        if (isSaveEvent()) {

            BaseInitEvent saveEvent;
            try {
                saveEvent = (BaseInitEvent) BundleHelper.getEvent(savedInstanceState);
            } catch (ClassCastException e) {
                e.printStackTrace();

                // A saved object that is not a BaseInitEvent makes the host view finish rather
                // than run with the wrong state.
                view.onFinish();

                return;
            }

            if (saveEvent != null) {
                eventBus.postSticky(saveEvent);
            }
        }
    }

    /**
     * 收到初始化加载事件
     *
     * @param initEvent 初始化加载事件
     */
    public void onEvent(T initEvent) {
        LLogger.d("收到事件:" + initEvent + " presenter:" + this);
        this.initEvent = initEvent;
        // 获取到着初始化人事件就给他移除，不用保存状态
        removeEvent(this.initEvent);
    }

    protected boolean removeEvent(T backUpEvent) {
        // Returns false instead of throwing when the bus is not yet set or the event is null.
        return eventBus != null && backUpEvent != null && eventBus.removeStickyEvent(backUpEvent);
    }

    /**
     * 针对onStart 时候进行view默认的初始化操作
     */
    protected void onDefaultView() {
    }

    /**
     * 移除其他的类型对象事件
     */
    protected <K> boolean removeOtherEvent(K event) {
        return eventBus != null && event != null && eventBus.removeStickyEvent(event);
    }

    @VisibleForTesting
    public EventBus getEventBus() {
        return eventBus;
    }

    protected boolean isSaveEvent() {
        return true;
    }
}
