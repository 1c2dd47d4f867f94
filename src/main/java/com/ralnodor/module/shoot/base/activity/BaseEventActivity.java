/*
 * Gives event-driven activities of this module the same toolbar and feedback hooks as the plain
 * base activity. The event type T, bounded by BaseInitEvent, passes straight to the shared
 * superclass. The view with the layout_toolbar_group id serves as the fits-system-windows view,
 * toasts are short, and loading dialogs come from Loading.createDialogLoading. All four toolbar
 * slot getters return null until a subclass overrides them.
 */
package com.ralnodor.module.shoot.base.activity;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ralnodor.base.commonality.component.BaseToolbarControl;
import com.ralnodor.base.commonality.event.BaseInitEvent;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.component.view.Loading;

public abstract class BaseEventActivity<T extends BaseInitEvent> extends com.ralnodor.base.commonality.base.BaseEventActivity<T> implements BaseToolbarControl {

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
