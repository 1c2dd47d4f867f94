/*
 * Creates a centred Toast whose only content is a padded, rounded TextView that carries an icon
 * and a message. The Toast is returned without being shown, so the caller must call show().
 */
package com.ralnodor.module.shoot.component.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.DrawableRes;
import android.support.annotation.MainThread;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnodor.base.commonality.view.TextViewUtils;
import com.ralnodor.module.shoot.R;

public class ToastIconBuilder {
    /**
     * Creating a Toast and a TextView needs a thread with a Looper, hence the main-thread
     * requirement.
     */
    @MainThread
    public static Toast make(Context context, @DrawableRes int resId, String message) {
        Toast toast = new Toast(context);
        TextView textView = new TextView(context);

        Resources resources = context.getResources();
        int pxContextPad = resources.getDimensionPixelSize(R.dimen.context_padding_big);
        int pxPad = resources.getDimensionPixelSize(R.dimen.context_padding);
        textView.setPadding(pxContextPad, pxPad, pxContextPad, pxPad);
        textView.setBackgroundResource(R.drawable.corners_x24dp_solid_white_deep);
        // DIP units keep the text at 16 dp whatever the user's font-scale setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setTextColor(ContextCompat.getColor(context, R.color.grey));
        textView.setText(message);
        TextViewUtils.setTextDrawable(textView, resId, 0, 0, 0, R.dimen.x3dp);


        toast.setView(textView);

        // Zero offsets put the toast exactly in the middle of the screen.
        toast.setGravity(Gravity.CENTER, 0, 0);

        return toast;
    }
}
