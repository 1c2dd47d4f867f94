/*
 * Home pager positions: template, square and mine are pages 0, 1 and 2, and the Position
 * annotation limits int parameters to these values during source checks.
 */
package com.ralnodor.module.shoot.presenter.home;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Constant {

    public static final int POSITION_TEMPLATE = 0;
    public static final int POSITION_SQUARE = 1;
    public static final int POSITION_MINE = 2;

    @IntDef({POSITION_TEMPLATE,POSITION_SQUARE,POSITION_MINE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Position{

    }

}
