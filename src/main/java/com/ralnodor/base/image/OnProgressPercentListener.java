/*
 * Callback for load progress as a whole percent from 0 to 100, with a completion flag and a Glide
 * error.
 */
package com.ralnodor.base.image;

import android.support.annotation.IntRange;

import com.bumptech.glide.load.engine.GlideException;

public interface OnProgressPercentListener {

    void onProgress(@IntRange(from = 0, to = 100) int percent, boolean isDone, GlideException exception);
}
