/*
 * Callback for image download progress, reporting bytes so far, total, completion and any Glide
 * failure for a url.
 */
package com.ralnodor.chileme.imageload.listener;

import com.bumptech.glide.load.engine.GlideException;

public interface OnProgressListener {
    void onProgress(String url, long progress, long total, boolean isFinished, GlideException exception);
}
