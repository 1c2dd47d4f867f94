/*
 * Fills in the toolbar-control hooks for plain fragments of this module with null. This layer
 * therefore supplies no fits-system-windows view and no toolbar slot views, and a subclass
 * overrides the getters it needs.
 */
package com.ralnodor.module.shoot.base.frag;

import android.view.View;
import android.view.ViewGroup;

import com.ralnodor.base.commonality.component.BaseToolbarControl;

public abstract class BaseFragment extends com.ralnodor.base.commonality.base.BaseFragment implements BaseToolbarControl {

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
