/*
 * Lifecycle contract that a view host drives: event bus injection, state recovery and saving, and
 * start and stop.
 */
package com.ralnodor.chileme.base;

import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

public interface BasePresenter {

    void onStart();

    void onStop();

    void setEventBus(EventBus eventBus);

    void onRecover(Bundle savedInstanceState);

    void onSave(Bundle outState);
}
