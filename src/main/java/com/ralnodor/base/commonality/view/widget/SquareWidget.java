/*
 * Declares the contract shared by the ratio-keeping views: a ratio with default 1.0, and an int
 * naming which side is kept when measuring, restricted at compile time by the FixSide annotation.
 */
package com.ralnodor.base.commonality.view.widget;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 宽高比例的视图
 *
 */

public interface SquareWidget {

    float DEFAULT_RATIO = 1.0F;

    int FIX_SIDE_WIDTH = 0;

    int FIX_SIDE_HEIGHT = 1;

    int FIX_SIDE_NONE = 2;

    /**
     * SOURCE retention means the check exists only for lint; nothing enforces it at runtime.
     */
    @IntDef({FIX_SIDE_WIDTH, FIX_SIDE_HEIGHT, FIX_SIDE_NONE})
    @Retention(RetentionPolicy.SOURCE)
    @interface FixSide{

    }

    /**
     * 设置比例
     * @param ratio 比例
     */
    void setRatio(float ratio);

    /**
     * 设置比例,将fixSide设置为更高的优先级，between作为限制
     * @param ratio 比例
     * @param fixSide 优先级
     */
    void setRatio(float ratio, @FixSide int fixSide);

    @FixSide
    int getFixSide();

    /**
     *
     * @return 比例
     */
    float getRatio();
}
