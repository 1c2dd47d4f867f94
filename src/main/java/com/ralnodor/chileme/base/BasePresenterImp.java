/*
 * Minimal presenter base. It holds the view and EnvManager given at construction and the event bus
 * injected later through setEventBus. isActive is true only between onStart and onStop.
 */
package com.ralnodor.chileme.base;

import android.os.Bundle;
import android.support.annotation.VisibleForTesting;

import com.ralnodor.chileme.data.manager.runtime.EnvManager;

import org.greenrobot.eventbus.EventBus;

public abstract class BasePresenterImp<V extends BaseView> implements BasePresenter {


    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    public EventBus eventBus;

    protected V view;
    protected EnvManager envManager;
    public boolean isActive;

    public BasePresenterImp(V view, EnvManager envManager) {
        this.view = view;
        this.envManager = envManager;
    }

    @Override
    public void setEventBus(EventBus eventBus) {
        // eventBus stays null until the host calls this, so subclasses cannot use the bus before
        // injection.
        this.eventBus = eventBus;
    }

    @Override
    public void onStart() {
        this.isActive = true;
    }

    @Override
    public void onStop() {
        this.isActive = false;
    }

    @Override
    public void onRecover(Bundle savedInstanceState) {

    }

    @Override
    public void onSave(Bundle outState) {

    }
}
