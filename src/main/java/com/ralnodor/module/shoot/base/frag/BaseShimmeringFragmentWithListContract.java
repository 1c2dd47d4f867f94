/*
 * Ends the shimmer placeholder once the first list load finishes, whether it delivered data or
 * failed. It does this by hooking the onInitData and onErrorInit list-view callbacks, and the
 * placeholder is hidden without the fade.
 */
package com.ralnodor.module.shoot.base.frag;

import com.ralnodor.base.commonality.base.vp.BaseListContract;
import com.ralnodor.base.commonality.base.vp.presenter.BasePresenter;

import java.util.List;

public abstract class BaseShimmeringFragmentWithListContract<T extends BasePresenter, E> extends BaseShimmeringFragment<T>
        implements BaseListContract.View<E> {
    @Override
    public void onInitData(List<E> list) {
        hideShimmer();
    }

    @Override
    public void onErrorInit(boolean isFirst, String errorMsg) {
        hideShimmer();
    }
}
