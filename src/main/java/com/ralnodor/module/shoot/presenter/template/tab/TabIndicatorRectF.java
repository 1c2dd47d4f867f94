/*
 * A RectF whose set(left, top, right, bottom) passes the bounds through a TabBoundsModifier before
 * storing them, so any code writing bounds into it gets them adjusted. FixedWidthModifier keeps
 * the horizontal centre and replaces the width with a fixed value.
 */
package com.ralnodor.module.shoot.presenter.template.tab;

import android.graphics.RectF;

import java.io.Serializable;

public class TabIndicatorRectF extends RectF implements Serializable {

    private TabBoundsModifier tabBoundsModifier;
    /**
     * A scratch rectangle reused on every set call, so the modifier edits a copy instead of
     * allocating a new one.
     */
    private RectF temp = new RectF();

    public TabIndicatorRectF(TabBoundsModifier boundsProvider) {
        this.tabBoundsModifier = boundsProvider;
    }

    @Override
    public void set(float left, float top, float right, float bottom) {
        temp.set(left, top, right, bottom);
        tabBoundsModifier.modify(temp);
        super.set(temp);
    }

    interface TabBoundsModifier {

        void modify(RectF provider);

    }

    public static class FixedWidthModifier implements TabBoundsModifier {

        private float halfWidth;

        public FixedWidthModifier(float width) {
            // Math.abs makes a negative width act like its positive value.
            this.halfWidth = Math.abs(width) / 2;
        }

        @Override
        public void modify(RectF provider) {
            // Only left and right change; top and bottom pass through. For example, bounds 10 to
            // 50 with width 20 become 20 to 40.
            float center = provider.centerX();

            provider.left = center - halfWidth;
            provider.right = center + halfWidth;
        }
    }

}
