/*
 * Adapts the shared base activity to this module by returning the view with the
 * layout_toolbar_group id as the fits-system-windows view, short Toast messages, and loading
 * dialogs built by Loading.createDialogLoading. The four toolbar slot getters return null, so this
 * layer supplies no toolbar section views. A subclass that needs a slot overrides the matching
 * getter.
 */
package com.ralnodor.module.shoot.base.activity;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ralnodor.base.commonality.component.BaseToolbarControl;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.component.view.Loading;

public abstract class BaseActivity extends com.ralnodor.base.commonality.base.BaseActivity implements BaseToolbarControl {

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
     * No content group is given by default, and the same holds for the left, center and right
     * slots below.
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
