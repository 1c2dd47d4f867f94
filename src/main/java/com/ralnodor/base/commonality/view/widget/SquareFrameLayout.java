/*
 * Sizes the view to a fixed aspect ratio. The side chosen by fixSide is taken from its measure
 * spec, and the other side is that size times ratio, rounded to the nearest pixel. If the derived
 * side would exceed a bounded limit, it is clamped and the first side is worked back from it, so
 * the box shrinks but keeps its shape. Both sizes then go to FrameLayout as EXACTLY specs, so the
 * children are measured inside that box. The ratio and side come from XML attributes or the
 * setters.
 */
package com.ralnodor.base.commonality.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ralnodor.base.commonality.R;

/**
 * 宽高比例的帧布局
 *
 */

public class SquareFrameLayout extends FrameLayout implements SquareWidget{


    private float ratio = DEFAULT_RATIO;

    @FixSide
    private int fixSide = FIX_SIDE_WIDTH;

    public SquareFrameLayout(@NonNull Context context) {
        super(context);
    }

    public SquareFrameLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the constructors with attributes read XML; the one-argument constructor keeps the
        // field defaults.
        setAttrs(context, attrs);
    }

    public SquareFrameLayout(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAttrs(context, attrs);
    }

    private void setAttrs(@NonNull Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SquareFrameLayout);
        ratio = a.getFloat(R.styleable.SquareFrameLayout_frame_ratio, DEFAULT_RATIO);
        fixSide = a.getInt(R.styleable.SquareFrameLayout_frame_fix_side, FIX_SIDE_WIDTH);
        // Attributes missing from XML fall back to the same defaults as the fields.
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //获取宽-测量规则的模式和大小
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthModule = MeasureSpec.getMode(widthMeasureSpec);
        int heightModule = MeasureSpec.getMode(heightMeasureSpec);

        //设置比例
        int sizeWidth = 0;
        int sizeHeight = 0;
        if (fixSide == FIX_SIDE_WIDTH) {
            int tempHeight = (int) (widthSize * ratio + 0.5F);
            // When the width is fixed, ratio is height over width. Example: width 400, height
            // AT_MOST 200, ratio 0.75 gives 300, which is over 200, so the height becomes 200 and
            // the width (int)(266.7 + 0.5) = 267.
            if (heightModule != MeasureSpec.UNSPECIFIED && tempHeight > heightSize) {
                sizeHeight = heightSize;
                sizeWidth = (int) (sizeHeight / ratio + 0.5F);
            } else {
                sizeHeight = tempHeight;
                sizeWidth = widthSize;
            }
        } else if (fixSide == FIX_SIDE_HEIGHT) {
            // When the height is fixed, ratio is width over height, the reverse of the branch
            // above.
            int tempWidth = (int) (heightSize * ratio + 0.5F);
            if (widthModule != MeasureSpec.UNSPECIFIED && tempWidth > widthSize) {
                sizeWidth = widthSize;
                sizeHeight = (int) (sizeWidth / ratio + 0.5F);
            } else {
                sizeWidth = tempWidth;
                sizeHeight = heightSize;
            }

        }

        // A fixSide other than the two constants leaves both sizes at 0.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(sizeWidth, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(sizeHeight, MeasureSpec.EXACTLY);

        //测量
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    public void setRatio(float ratio) {
        this.ratio = ratio;
        // Requests a new layout so that onMeasure applies the new ratio; fixSide is kept.
        requestLayout();
    }

    @Override
    public void setRatio(float ratio, int fixSide) {
        this.ratio = ratio;
        this.fixSide = fixSide;
        requestLayout();
    }

    @Override
    public int getFixSide() {
        return fixSide;
    }

    @Override
    public float getRatio() {
        return ratio;
    }


}
