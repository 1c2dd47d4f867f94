package com.ralnodor.base.commonality.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class SoftKeyboardHelper {

    public static void hideSoftKeyboard(Context context, EditText editText) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static void openSoftKeyboard(Context context, EditText editText) {
        editText.requestFocus();
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Watches the activity window's visible frame and reports each change of it. The part of the
     * window hidden below the frame is the keyboard plus the navigation bar; the navigation bar
     * part is taken off, so the keyboard height is 0 while the keyboard is closed.
     */
    public static void setOnSoftKeyboardHeight(Activity activity, final OnSoftKeyboardListener listener) {
        final View decorView = activity.getWindow().getDecorView();
        final int navigationBarHeight = WindowsController.getNavigationBarHeightResource(activity);
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            private final Rect frame = new Rect();
            private int lastBottom = -1;

            @Override
            public void onGlobalLayout() {
                decorView.getWindowVisibleDisplayFrame(frame);
                int bottom = frame.bottom;
                if (bottom == lastBottom) {
                    return;
                }
                lastBottom = bottom;
                int hidden = decorView.getRootView().getHeight() - bottom;
                // Anything up to the navigation bar's height is not a keyboard.
                int keyboardHeight = hidden > navigationBarHeight ? hidden - navigationBarHeight : 0;
                listener.onSoftKeyboardChange(bottom, keyboardHeight, hidden);
            }
        });
    }

    public interface OnSoftKeyboardListener {

        /**
         * @param bottom bottom of the visible window frame, i.e. the keyboard's top edge when shown
         * @param height keyboard height, 0 when closed
         * @param diff   window height hidden below the frame (keyboard and navigation bar)
         */
        void onSoftKeyboardChange(int bottom, int height, int diff);
    }
}
