/*
 * Makes a FrameLayout's children look scaled by layoutScale while the view also takes up the
 * scaled amount of space. onMeasure enlarges the measured size by the factor. onLayout places the
 * children at their unscaled size, centred in that larger box, then sets each child's scaleX and
 * scaleY so they fill it. setLayoutScale stores the factor and requests a new layout pass, which
 * re-runs both steps.
 */
package com.ralnodor.module.shoot.presenter.template.tab;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ScaleView extends FrameLayout {

    /**
     * A value of 1 means no scaling: the measured size is left as it is, and each child is scaled
     * by 1.
     */
    private float layoutScale = 1;

    public ScaleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * An equal value is ignored, so repeated calls with the same scale do not trigger another
     * layout pass.
     */
    public void setLayoutScale(float newScale) {
        if (newScale != layoutScale) {
            this.layoutScale = newScale;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured size from super is multiplied. For example, 100x40 at scale 1.5 becomes
        // 150x60, so the parent reserves room for the enlarged look. The children keep their own
        // unscaled measurements.
        if (layoutScale != 1) {
            setMeasuredDimension((int) (layoutScale * getMeasuredWidth()),
                    (int) (layoutScale * getMeasuredHeight()));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        float width = right - left;
        float height = bottom - top;

        // This inset centres the unscaled content. With width 200 and scale 2, the children
        // measured 100 wide and width / scale is 100, so leftInner is 50. A child then spans 50 to
        // 150 before its 2x scale stretches it to 0 to 200.
        float leftInner = (width - (width / layoutScale)) / 2;

        float topInner = (height - (height / layoutScale)) / 2;

        // The rectangle passed is the centred inner box, but layoutChildren uses only its top-left
        // corner.
        layoutChildren(leftInner, topInner, width - leftInner, height - topInner);
        // Each child is visually scaled by the same factor. With the default centre pivot, this
        // makes it cover the outer box.
        for (int index = 0; index < getChildCount(); index++) {
            getChildAt(index).setScaleX(layoutScale);
            getChildAt(index).setScaleY(layoutScale);
        }
    }

    /**
     * Only left and top are used: each child that is not GONE goes at that corner plus its left
     * and top margins, at its measured size. Gravity and the right and bottom bounds are not
     * applied.
     */
    void layoutChildren(float left, float top, float right, float bottom) {
        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);

            if (child.getVisibility() != GONE) {

                FrameLayout.LayoutParams lp = (LayoutParams) child.getLayoutParams();

                final int width = child.getMeasuredWidth();
                final int height = child.getMeasuredHeight();

                int childLeft = (int) (left + lp.leftMargin);
                int childTop = (int) (top + lp.topMargin);

                child.layout(childLeft, childTop, childLeft + width, childTop + height);
            }
        }
    }

}
