/*
 * Replaces the rectangle a TabLayout uses for its indicator bounds with a caller-supplied RectF,
 * by writing a private field through reflection. setIndicatorWidth supplies a TabIndicatorRectF
 * with a FixedWidthModifier for this.
 */
package com.ralnodor.module.shoot.presenter.template.tab;

import android.graphics.RectF;
import android.support.design.widget.TabLayout;

import java.lang.reflect.Field;

public class TabLayoutHelper {

    public static void setIndicatorWidth(TabLayout tabLayout, float indicatorWidthPx) {
        TabIndicatorRectF tabIndicatorRectF = new TabIndicatorRectF(new TabIndicatorRectF.FixedWidthModifier(indicatorWidthPx));
        replaceBoundsRectF(tabLayout, tabIndicatorRectF);
    }

    public static void replaceBoundsRectF(TabLayout tabLayout, RectF rectF){
        // swaps TabLayout's private indicator bounds through reflection
        try {
            Field field1 = TabLayout.class.getDeclaredField("tabViewContentBounds");
            field1.setAccessible(true);
            field1.set(tabLayout, rectF);
        } catch (Exception e) {
            // If the field does not exist or cannot be set, the stack trace is printed and the
            // TabLayout keeps its own rectangle.
            e.printStackTrace();
        }
    }

}
