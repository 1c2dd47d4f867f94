/*
 * Lets Matisse draw its thumbnails and previews through the app's ImageLoadBuilder, which loads
 * from the Uri the picker supplies.
 */
package com.ralnodor.component.media;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.ralnodor.base.image.ImageLoadBuilder;
import com.zhihu.matisse.engine.ImageEngine;

// source type 2 marks the load source as a Uri
class GlideImageEngine implements ImageEngine{

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // Thumbnails are square, resize by resize, and show the picker's placeholder while
        // loading.
        ImageLoadBuilder.load(imageView, uri)
                .setDrawableSize(resize, resize)
                .setSrcType(2)
                .setDrawablePlace(placeholder)
                .build();
    }

    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // GIF thumbnails are loaded the same way as still ones.
        ImageLoadBuilder.load(imageView, uri)
                .setDrawableSize(resize, resize)
                .setSrcType(2)
                .setDrawablePlace(placeholder)
                .build();
    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // Full previews are sized resizeX by resizeY and have no placeholder.
        ImageLoadBuilder.load(imageView, uri)
                .setDrawableSize(resizeX, resizeY)
                .setSrcType(2)
                .build();
    }

    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {

        ImageLoadBuilder.load(imageView, uri)
                .setDrawableSize(resizeX, resizeY)
                .setSrcType(2)
                .build();
    }

    @Override
    public boolean supportAnimatedGif() {
        // Tells Matisse that animated GIFs are not supported, consistent with loadGifImage loading
        // a GIF like a still image.
        return false;
    }
}
