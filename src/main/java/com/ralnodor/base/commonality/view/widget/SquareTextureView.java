/*
 * Measures a TextureView so its size keeps a chosen width-to-height ratio, with the ratio and
 * fixed side read from the SquareTextureView styleable or set in code. The measure pass takes the
 * fixed side's spec size and rounds fixed side × ratio to the nearest pixel for the other side. If
 * that exceeds a limited spec, it pins that side to the limit and divides back by ratio. Both
 * results go to TextureView as exact specs, and the setters store the new values and request a
 * layout.
 */
package com.ralnodor.base.commonality.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.TextureView;

import com.ralnodor.base.commonality.R;

/**
 * 宽高比例的宽屏
 *
 */

public class SquareTextureView extends TextureView implements SquareWidget {

    private float ratio = DEFAULT_RATIO;

    /**
     * Read in onMeasure to pick which spec size is kept; defaults to the width.
     */
    @FixSide
    private int fixSide = FIX_SIDE_WIDTH;

    public SquareTextureView(@NonNull Context context) {
        super(context);
    }

    public SquareTextureView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        setAttrs(context, attrs);
    }

    public SquareTextureView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAttrs(context, attrs);
    }

    private void setAttrs(@NonNull Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SquareTextureView);
        ratio = a.getFloat(R.styleable.SquareTextureView_texture_view_ratio, DEFAULT_RATIO);
        fixSide = a.getInt(R.styleable.SquareTextureView_texture_view_fix_side, FIX_SIDE_WIDTH);
        // recycle hands the TypedArray back for reuse, so it must follow the last read.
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
            // Adding 0.5 before the cast rounds to the nearest pixel: width 1080 × 0.5625 = 607.5,
            // plus 0.5 gives 608.
            int tempHeight = (int) (widthSize * ratio + 0.5F);
            if (heightModule != MeasureSpec.UNSPECIFIED && tempHeight > heightSize) {
                sizeHeight = heightSize;
                sizeWidth = (int) (sizeHeight / ratio + 0.5F);
            } else {
                sizeHeight = tempHeight;
                sizeWidth = widthSize;
            }
        } else if (fixSide == FIX_SIDE_HEIGHT) {
            // Mirrors the width case; an UNSPECIFIED width spec never caps the derived width.
            int tempWidth = (int) (heightSize * ratio + 0.5F);
            if (widthModule != MeasureSpec.UNSPECIFIED && tempWidth > widthSize) {
                sizeWidth = widthSize;
                sizeHeight = (int) (sizeWidth / ratio + 0.5F);
            } else {
                sizeWidth = tempWidth;
                sizeHeight = heightSize;
            }
        }

        widthMeasureSpec = MeasureSpec.makeMeasureSpec(sizeWidth, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(sizeHeight, MeasureSpec.EXACTLY);

        //测量
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setRatio(float ratio) {
        this.ratio = ratio;
        // Stored values only affect size on the next measure, which requestLayout schedules.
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
