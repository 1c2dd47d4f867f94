/*
 * Appends a plain coloured strip to a container, with the given pixel width and the parent's full
 * height, and returns it so the caller can position it.
 */
package com.ralnodor.module.shoot.component.view;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.view.View;
import android.view.ViewGroup;

public class SectionViewHelper {
    public static View addPointLineView(int width, @ColorInt int color, ViewGroup parent) {
        Context context = parent.getContext();
        View view = new View(context);
        view.setBackgroundColor(color);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        parent.addView(view, params);
        return view;
    }
}
