/*
 * Supplies presenter-backed activities of this module with their toolbar and feedback hooks. The
 * presenter type T goes both to the shared base class and to the BaseView contract. The view with
 * the layout_toolbar_group id is the fits-system-windows view, toasts use the short duration, and
 * loading dialogs come from Loading.createDialogLoading. Each toolbar slot getter returns null, so
 * a subclass overrides the ones whose views it provides.
 */
package com.ralnodor.module.shoot.base.activity;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ralnodor.base.commonality.base.vp.presenter.BasePresenter;
import com.ralnodor.base.commonality.base.vp.view.BaseView;
import com.ralnodor.base.commonality.component.BaseToolbarControl;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.component.view.Loading;

public abstract class BaseViewActivityImp<T extends BasePresenter> extends com.ralnodor.base.commonality.base.vp.view.BaseViewActivityImp<T> implements BaseToolbarControl, BaseView<T> {

    @Override
    public View getFitsSystemWindows() {
        return findViewById(R.id.layout_toolbar_group);
    }

    @Override
    protected Toast getToast(Context context, String msg) {
        return Toast.makeText(context, msg, Toast.LENGTH_SHORT);
    }

    @Override
    protected AlertDialog getDialogLoading(Activity context, String msg) {
        return Loading.createDialogLoading(context, msg);
    }

    /**
     * The content group and the three slot getters below all return null here.
     */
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
