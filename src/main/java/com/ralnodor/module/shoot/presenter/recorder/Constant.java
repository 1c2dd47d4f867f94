/*
 * Integer codes for the normal and template recording modes, matched against the init event's
 * mode.
 */
package com.ralnodor.module.shoot.presenter.recorder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Constant {

    public static final int MODE_NORMAL = 0;
    public static final int MODE_TEMPLATE = 1;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {

    }
}
