/*
 * Turns an ImageLoadBuilder into one Glide request inside its constructor, taking one of three
 * paths. RemoteDownload makes a download-only request, NativeGif loads a gif from a resource, and
 * anything else loads the url with a cross-fade and an optional thumbnail. The builder's fragment,
 * when set, scopes the request; otherwise its context does. For the download and url paths, the
 * end of the load reaches the builder's progress listener through DoneListener.
 */
package com.ralnodor.chileme.imageload;

import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ralnodor.chileme.imageload.listener.OnProgressPercentListener;

/**
 * Glide back end of the older app's ImageLoadBuilder: starts what the builder describes as soon as
 * it is made (an image url into the view, with its low-size thumbnail; a download into Glide's
 * disk cache; a gif of the resources).
 */
public class ImageLoadGlide {

    /**
     * Cross-fade length in milliseconds for the url load.
     */
    private static final int FADE_TIME = 300;

    ImageLoadGlide(ImageLoadBuilder builder) {
        // The fragment is preferred so Glide ties the request to that fragment's lifecycle rather
        // than the whole context's.
        RequestManager manager = builder.fragment != null ? Glide.with(builder.fragment) : Glide.with(builder.mContext);

        // This path returns before the options are built, so placeholder, scale type and size do
        // not apply to it. submit() runs the request without a target view.
        if (builder.model == ImageLoadBuilder.RemoteDownload) {
            manager.downloadOnly().load(builder.url)
                    .listener(new DoneListener<java.io.File>(builder.onProgressListener)).submit();
            return;
        }

        RequestOptions options = new RequestOptions()
                .placeholder(builder.drawablePlace)
                .error(builder.drawableError);
        // Any srcType other than fitCenter or centerInside, including an unset one, falls to
        // centerCrop.
        switch (builder.srcType) {
            case ImageLoadBuilder.fitCenter:
                options = options.fitCenter();
                break;
            case ImageLoadBuilder.centerInside:
                options = options.centerInside();
                break;
            default:
                options = options.centerCrop();
                break;
        }
        // Both sizes must be positive. For example, width 200 with height 0 keeps Glide's own
        // sizing from the view.
        if (builder.width > 0 && builder.height > 0) {
            options = options.override(builder.width, builder.height);
        }

        // The gif path has no listener and no cross-fade, so the progress listener is never called
        // for it.
        if (builder.model == ImageLoadBuilder.NativeGif) {
            manager.asGif().load(builder.resId).apply(options).into(builder.imageView);
            return;
        }

        RequestBuilder<android.graphics.drawable.Drawable> request = manager.load(builder.url).apply(options)
                .transition(DrawableTransitionOptions.withCrossFade(FADE_TIME))
                .listener(new DoneListener<android.graphics.drawable.Drawable>(builder.onProgressListener));
        // The thumbnail shares the main options, so it gets the same crop and size.
        if (builder.urlThumbnail != null) {
            request = request.thumbnail(manager.load(builder.urlThumbnail).apply(options));
        }
        request.into(builder.imageView);
    }

    /**
     * Glide gives no byte progress here: the listener hears 100 when done, 0 with the exception
     * when failed.
     */
    private static final class DoneListener<R> implements RequestListener<R> {

        private final OnProgressPercentListener onProgressListener;

        DoneListener(OnProgressPercentListener onProgressListener) {
            this.onProgressListener = onProgressListener;
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<R> target, boolean isFirstResource) {
            if (onProgressListener != null) {
                onProgressListener.onProgress(0, true, e);
            }
            // Returning false lets Glide go on with its own handling, such as showing the error
            // drawable.
            return false;
        }

        @Override
        public boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource) {
            if (onProgressListener != null) {
                onProgressListener.onProgress(100, true, null);
            }
            return false;
        }
    }
}
