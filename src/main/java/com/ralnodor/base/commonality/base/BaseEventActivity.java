package com.ralnodor.base.commonality.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ralnodor.base.commonality.event.BaseInitEvent;
import com.ralnodor.base.commonality.utils.BundleUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity started by a sticky init event of type T. Subclasses subscribe onEvent(T) with
 * {@code @Subscribe(sticky = true)} and call super, which keeps the event in initEvent and removes
 * the sticky copy. The bus is registered from onStart to onStop; the event is saved with the
 * instance state and posted again when the activity is recreated.
 */
public abstract class BaseEventActivity<T extends BaseInitEvent> extends BaseActivity {

	protected EventBus eventBus;

	protected T initEvent;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		eventBus = EventBus.getDefault();
		super.onCreate(savedInstanceState);

		BaseInitEvent saveEvent;
		try {
			saveEvent = BundleUtils.getEvent(savedInstanceState);
		} catch (ClassCastException e) {
			// A saved value of another type cannot start this screen.
			finish();
			return;
		}
		if (saveEvent != null) {
			// Delivered to onEvent once onStart registers.
			eventBus.postSticky(saveEvent);
		}
	}

	public void onEvent(T event) {
		initEvent = event;
		if (event != null) {
			eventBus.removeStickyEvent(event);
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

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		BundleUtils.saveEvent(outState, initEvent);
	}
}
