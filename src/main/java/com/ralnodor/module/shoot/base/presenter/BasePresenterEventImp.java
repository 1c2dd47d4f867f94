/*
 * Presenter base for event-driven screens: it hands the view to the shared event presenter base
 * and keeps the given EnvManager in a protected field for subclasses to use.
 */
package com.ralnodor.module.shoot.base.presenter;

import com.ralnodor.base.commonality.base.vp.view.BaseView;
import com.ralnodor.base.commonality.event.BaseInitEvent;
import com.ralnodor.module.shoot.data.runtime.EnvManager;

public abstract class BasePresenterEventImp<T extends BaseInitEvent, V extends BaseView>
        extends com.ralnodor.base.commonality.base.vp.presenter.BasePresenterEventImp<T, V> {

    protected EnvManager envManager;

    public BasePresenterEventImp(V view, EnvManager envManager) {
        super(view);
        this.envManager = envManager;
    }
}
