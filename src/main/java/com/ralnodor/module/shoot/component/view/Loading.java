/*
 * Builds a loading dialog from a layout, sets its title text and styles it with the transparent
 * theme. It is not cancelable, so back presses and outside taps do not close it. The caller must
 * show and dismiss it.
 */
package com.ralnodor.module.shoot.component.view;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralnodor.module.shoot.R;

public class Loading {
    public static AlertDialog createDialogLoading(Activity activity, String title){
        View dialog = LayoutInflater.from(activity).inflate(R.layout.shoot_dialog_loading,null);
        ((TextView)dialog.findViewById(R.id.tv_dialog_title)).setText(title);
        AlertDialog alertDialog = new AlertDialog.Builder(activity,R.style.TransparentLoadingDialog)
                .setView(dialog).setCancelable(false).create();
        return alertDialog;
    }
}
