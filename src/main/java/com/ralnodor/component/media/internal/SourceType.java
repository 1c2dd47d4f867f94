/*
 * Integer constants for which media a picker shows, grouped under an IntDef annotation.
 */
package com.ralnodor.component.media.internal;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SourceType {

    public static final int TYPE_ALL = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    /**
     * Source retention keeps the annotation out of the class files; lint uses it to restrict
     * annotated ints to 0, 1 or 2.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TYPE_ALL, TYPE_IMAGE, TYPE_VIDEO})
    public @interface Type {
    }
}
