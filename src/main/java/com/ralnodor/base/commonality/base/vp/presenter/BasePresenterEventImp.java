/*
 * Presenter that gets its startup data as a sticky EventBus event of type T. It is registered only
 * between onStart and onStop, and onEvent keeps the event in initEvent and clears the sticky copy.
 * onSave writes the event to the bundle, and onRecover reads it back and posts it sticky again, so
 * the next registration delivers it once more. setEventBus must be called before onStart.
 */
package com.ralnodor.base.commonality.base.vp.presenter;

import android.os.Bundle;
import android.support.annotation.VisibleForTesting;

import com.licola.llogger.LLogger;
import com.ralnodor.base.commonality.base.vp.view.BaseView;
import com.ralnodor.base.commonality.event.BaseInitEvent;
import com.ralnodor.base.commonality.utils.BundleUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>泛型:<b>T</b>-初始化事件继承类<br/>
 * <b>V</b>-presenter对应V实现类
 *
 */
public abstract class BasePresenterEventImp<T extends BaseInitEvent, V extends BaseView> extends BasePresenterImp<V> {

	protected T initEvent;

	public BasePresenterEventImp(V view) {
		super(view);
	}

	public void onEvent(T event) {
		LLogger.d("收到事件:" + event + " presenter:" + this);
		// The event is kept before the sticky copy is removed, so the data stays available even
		// though the bus will not deliver it again.
		initEvent = event;
		removeEvent(event);
	}

	/**
	 * APP被杀死，恢复时会发送{@code EventBus}带IteratorEvent的事件，先得判断是否为空
	 * <p/>
	 * {@code initEvent}，不为空时初始化数据</>
	 *
	 * @return 返回false代表,没有接收到事件
	 */
	protected boolean isInitialized() {
		return initEvent != null;
	}

	/**
	 * 注册{@code EventBus}，初始化{@code Event}数据
	 */
	@Override
	public void onStart() {
		super.onStart();
		// Registering delivers any pending sticky event of a subscribed type at once.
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
			BundleUtils.saveEvent(outState, getSaveEventData());
		}
	}

	/**
	 * 获取保存的{@link BaseInitEvent}数据
	 *
	 * @return Default: initEvent
	 */
	protected T getSaveEventData() {
		return initEvent;
	}

	/**
	 * 保存/恢复 {@link BaseInitEvent}数据
	 *
	 * @return Default true
	 */
	protected boolean isSaveEvent() {
		return true;
	}

	/**
	 * 恢复{@link BaseInitEvent}
	 */
	@Override
	public void onRecover(Bundle savedInstanceState) {
		if (isSaveEvent()) {
			BaseInitEvent event;
			try {
				// A saved object that is not a BaseInitEvent ends the view, since the presenter
				// cannot start without its event.
				event = (BaseInitEvent) BundleUtils.getEvent(savedInstanceState);
			} catch (ClassCastException e) {
				e.printStackTrace();
				//应对ClassCastException方法，直接销毁对应V层接口
				view.onFinish();
				return;
			}
			// Null when nothing was saved, in which case nothing is reposted.
			if (event != null) {
				eventBus.postSticky(event);
			}
		}
	}

	@VisibleForTesting
	public EventBus getEventBus(){
		return eventBus;
	}
}
