/*
 * Defines the two preview modes, plus an IntDef annotation that limits annotated int values to
 * MODE_LIST or MODE_SINGLE at compile time.
 */
package com.ralnodor.module.shoot.presenter.template.preview;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Constant {

    public static final int MODE_LIST = 0;
    public static final int MODE_SINGLE = 1;

    @IntDef({MODE_LIST, MODE_SINGLE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {}
}
