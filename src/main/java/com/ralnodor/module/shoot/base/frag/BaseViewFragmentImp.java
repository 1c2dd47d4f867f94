/*
 * Gives presenter-backed fragments of this module the toolbar-control hooks, all returning null.
 * This layer therefore supplies no fits-system-windows view and no toolbar slot views. It is the
 * base of PagerLifecycleFragment.
 */
package com.ralnodor.module.shoot.base.frag;

import android.view.View;
import android.view.ViewGroup;

import com.ralnodor.base.commonality.base.vp.presenter.BasePresenter;
import com.ralnodor.base.commonality.component.BaseToolbarControl;

public abstract class BaseViewFragmentImp<T extends BasePresenter> extends com.ralnodor.base.commonality.base.vp.view.BaseViewFragmentImp<T> implements BaseToolbarControl {

    @Override
    public View getFitsSystemWindows() {
        return null;
    }

    @Override
    public ViewGroup getToolbarContentGroup() {
        return null;
    }

    @Override
    public ViewGroup getToolbarLeft() {
        return null;
    }

    @Override
    public ViewGroup getToolbarCenter() {
        return null;
    }

    @Override
    public ViewGroup getToolbarRight() {
        return null;
    }
}
