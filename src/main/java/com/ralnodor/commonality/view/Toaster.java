package com.ralnodor.commonality.view;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts of the older app.
 */
public class Toaster {

    public static void show(Context context, String hint) {
        Toast.makeText(context, hint, Toast.LENGTH_SHORT).show();
    }
}
