package com.ralnodor.chileme.view;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

/**
 * The older app's blocking loading dialog: the module's loading dialog without a title.
 */
public class Loading {

    public static AlertDialog showLoading(Activity activity) {
        return com.ralnodor.module.shoot.component.view.Loading.createDialogLoading(activity, null);
    }
}
