/*
 * Adds progress reporting to SimpleCallback; lint, not the runtime, checks the 0 to 100 range.
 */
package com.ralnodor.base.commonality.function;

import android.support.annotation.IntRange;

public interface SimpleProgressCallback<T> extends SimpleCallback<T> {

    void onProgress(@IntRange(from = 0, to = 100) int progress);

}
