/*
 * Adds an event bus layer to BaseActivity. The activity is registered on the bus only between
 * onStart and onStop, and onEvent stores the received event in initEvent and removes its sticky
 * copy. On save the event is written into the bundle. On recreation it is read back and reposted
 * as sticky, so the same onEvent path restores state.
 */
package com.ralnodor.chileme.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ralnodor.base.commonality.event.BaseInitEvent;
import com.ralnodor.chileme.utils.BundleHelper;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseEventActivity<T extends BaseInitEvent> extends BaseActivity {

    protected EventBus eventBus;
    protected T initEvent;

    /**
     * 收到的事件保存为 {@link BaseEventActivity#initEvent}，并移除对应的粘性事件
     */
    public void onEvent(T event) {
        this.initEvent = event;
        removeEvent(initEvent);
    }

    /**
     * event
     * 针对子类继承数据共享服务
     *
     * @return 与此共享服务保存的数据Event
     */
    protected T getSaveEvent() {
        return initEvent;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (isSaveEvent()) {
            BundleHelper.saveEvent(outState,getSaveEvent());
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        eventBus = EventBus.getDefault();

        if (isSaveEvent()) {

            BaseInitEvent saveEvent;
            try {
                // A stored object of the wrong type throws ClassCastException, and the activity
                // finishes instead of running with a mismatched event.
                saveEvent = (BaseInitEvent) BundleHelper.getEvent(savedInstanceState);
            } catch (ClassCastException e) {
                e.printStackTrace();

                finish();

                return;
            }

            if (saveEvent != null) {
                // Reposted as sticky so it is still delivered when register runs later in onStart.
                eventBus.postSticky(saveEvent);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        eventBus.register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        eventBus.unregister(this);
    }

    /**
     * 删除对应的粘性事件
     */
    protected boolean removeEvent(T event) {
        return event != null && eventBus.removeStickyEvent(event);
    }

    protected  boolean isSaveEvent(){
        return true;
    }

}
