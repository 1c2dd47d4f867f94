/*
 * Callback for a finished drawable load into an image view; the drawable may be null.
 */
package com.ralnodor.base.image;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

public interface OnDrawableLoadListener {

    public void onLoad(ImageView target, @Nullable Drawable drawable);
}
