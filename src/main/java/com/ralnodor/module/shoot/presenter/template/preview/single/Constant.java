/*
 * Source codes for a template preview, with @From limiting int values to these two at source
 * level.
 */
package com.ralnodor.module.shoot.presenter.template.preview.single;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 模版预览的来源类型
 */
public class Constant {
    public static final int FROM_ACTION = 0;
    public static final int FROM_BANNER = 1;

    @IntDef({FROM_ACTION, FROM_BANNER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface From {
    }
}
