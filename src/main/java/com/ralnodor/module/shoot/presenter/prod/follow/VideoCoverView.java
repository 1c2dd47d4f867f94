/*
 * Hides and shows a cover image by alpha alone, so it keeps its layout space; reset is the same as
 * show.
 */
package com.ralnodor.module.shoot.presenter.prod.follow;

import android.widget.ImageView;

public class VideoCoverView {
    private final ImageView imageView;

    public VideoCoverView(final ImageView imageView) {
        this.imageView = imageView;
    }

    public void hide() {
        imageView.setAlpha(0F);

    }

    public void show() {
        imageView.setAlpha(1F);

    }

    public void reset() {
        imageView.setAlpha(1F);
    }
}
