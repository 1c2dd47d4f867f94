/*
 * Callback for the byte progress of one image download, keyed by its URL, with a Glide error.
 */
package com.ralnodor.base.image;

import com.bumptech.glide.load.engine.GlideException;

public interface OnProgressListener {

    void onProgress(String imageUrl, long bytesRead, long totalBytes, boolean isDone, GlideException exception);
}
