package com.ralnodor.base.commonality.base.vp.presenter;

import android.content.Context;
import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

/**
 * Lifecycle-mirroring presenter; setContext and setEventBus must be called before onStart uses the
 * bus.
 */
public interface BasePresenter {

	void setContext(Context context);

	/**
	 * Nothing else sets the bus; implementations that register on it in onStart will throw if it
	 * is null.
	 */
	void setEventBus(EventBus eventBus);

	/**
	 * {@link Activity#onCreate(Bundle savedInstanceState)} 变体
	 * <p/>
	 * 初始化非数据{@code Event}
	 */
	void onCreate();

	/**
	 * {@link Activity#onStart()} 变体
	 * <p/>
	 * 注册{@code EventBus}，初始化{@code Event}数据
	 */
	void onStart();

	/**
	 * {@link Activity#onStop()} 变体
	 */
	void onStop();

	/**
	 * {@link Activity#onSaveInstanceState(Bundle)} 变体
	 * <p/>
	 * 保存{@code initEvent}，以便恢复时使用
	 */
	void onSave(Bundle outState);

	/**
	 * {@link Activity#onRestoreInstanceState(Bundle)} 变体
	 * <p/>
	 * 恢复{@link BaseInitEvent}
	 */
	void onRecover(Bundle savedInstanceState);

	/**
	 * {@link Activity#onDestroy()} 变体
	 * <p/>
	 */
	void onDestroy();
}
