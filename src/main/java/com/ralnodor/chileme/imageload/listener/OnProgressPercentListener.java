/*
 * Progress callback reduced to a 0–100 percentage plus a completion flag and any Glide failure.
 */
package com.ralnodor.chileme.imageload.listener;

import android.support.annotation.IntRange;

import com.bumptech.glide.load.engine.GlideException;

public interface OnProgressPercentListener {
    void onProgress(@IntRange(from = 0, to = 100) int percent, boolean isFinished, GlideException exception);
}
