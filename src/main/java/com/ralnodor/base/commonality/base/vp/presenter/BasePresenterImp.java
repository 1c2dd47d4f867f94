/*
 * Base presenter holding the view passed to its constructor, with the context and event bus
 * injected afterwards through setters. Its lifecycle hooks are empty for subclasses to override.
 */
package com.ralnodor.base.commonality.base.vp.presenter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.VisibleForTesting;

import com.ralnodor.base.commonality.base.vp.view.BaseView;

import org.greenrobot.eventbus.EventBus;

public abstract class BasePresenterImp<V extends BaseView> implements BasePresenter {

	protected V view;
	protected Context context;

	@VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
	public EventBus eventBus; //初始化注入

	@Override
	public void setContext(Context context) {
		this.context = context;
	}

	public BasePresenterImp(V view) {
		this.view = view;
	}

	@Override
	public void setEventBus(EventBus eventBus) {
		this.eventBus = eventBus;
	}

	/**
	 * 去除{@code Event}缓存
	 * <p/>
	 *
	 * @return 是否去除
	 * @see {@code EventBus#removeStickyEvent}, 实质已经去除Event
	 */
	protected <K> boolean removeEvent(K event) {
		// Short-circuits to false when no bus is injected or the event is null; otherwise it
		// returns whether the bus actually held and removed that sticky event.
		return eventBus != null && event != null && eventBus.removeStickyEvent(event);
	}


	@Override
	public void onCreate() {

	}

	@Override
	public void onStart() {

	}

	@Override
	public void onStop() {

	}

	@Override
	public void onSave(Bundle outState) {

	}

	@Override
	public void onRecover(Bundle savedInstanceState) {

	}

	@Override
	public void onDestroy() {

	}


}
