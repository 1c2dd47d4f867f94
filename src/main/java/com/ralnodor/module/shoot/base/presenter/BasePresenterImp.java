/*
 * Presenter base that passes the view to the shared presenter base and stores the given EnvManager
 * in a protected field that subclasses read.
 */
package com.ralnodor.module.shoot.base.presenter;

import com.ralnodor.base.commonality.base.vp.view.BaseView;
import com.ralnodor.module.shoot.data.runtime.EnvManager;

public abstract class BasePresenterImp<V extends BaseView> extends com.ralnodor.base.commonality.base.vp.presenter.BasePresenterImp<V> {

    protected EnvManager envManager;

    public BasePresenterImp(V view, EnvManager envManager) {
        super(view);
        this.envManager = envManager;
    }
}
