/*
 * Turns one ImageLoadBuilder into one Glide request. In download mode it submits a download-only
 * request with no view. Otherwise it builds a display request whose transformations, placeholder,
 * error image, size override and cross-fade come from builder fields, and sends the result into
 * the builder's ImageView. Three nested helpers finish the work: a view target that also calls the
 * drawable listener, a request listener that reports only 0 or 100 percent, and a box-blur
 * transformation with its own cache keys.
 */
package com.ralnodor.base.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * Glide back end of ImageLoadBuilder: starts the load (or the download into Glide's disk cache)
 * the builder describes, as soon as it is constructed.
 */
class ImageLoadGlide {

    ImageLoadGlide(ImageLoadBuilder builder) {
        // A set fragment takes precedence over the context, so the request follows the fragment's
        // lifecycle.
        RequestManager manager = builder.fragment != null ? Glide.with(builder.fragment) : Glide.with(builder.mContext);

        // In download mode none of the display options below apply, and the method returns right
        // after submitting.
        if (builder.model == ImageLoadBuilder.DOWN_NORMAL) {
            RequestBuilder<File> request = manager.downloadOnly().load(builder.uri);
            if (builder.onProgressListener != null) {
                request = request.listener(new DoneListener<File>(builder.onProgressListener));
            }
            // The future that submit() returns is not kept, so results are seen only through the
            // listener.
            request.submit();
            return;
        }

        // The order in this list is the order in which Glide applies the steps.
        List<Transformation<Bitmap>> transformations = new ArrayList<>();
        switch (builder.srcType) {
            case ImageLoadBuilder.FIT_CENTER:
                transformations.add(new FitCenter());
                break;
            case ImageLoadBuilder.CENTER_CROP:
                transformations.add(new CenterCrop());
                break;
            case ImageLoadBuilder.CENTER_INSIDE:
                transformations.add(new CenterInside());
                break;
            case ImageLoadBuilder.CIRCLE_CROP:
                transformations.add(new CircleCrop());
                break;
            default:
                break;
        }
        // Corners and blur work on the already scaled image.
        if (builder.roundRadius > 0) {
            transformations.add(new RoundedCorners(builder.roundRadius));
        }
        // Blur runs only for a positive radius; a sampling value below 1 is raised to 1 by the
        // transformation.
        if (builder.blurRadius > 0) {
            transformations.add(new BlurTransformation(builder.blurRadius, builder.blurSampling));
        }

        RequestOptions options = new RequestOptions()
                .placeholder(builder.drawablePlace)
                .error(builder.drawableError);
        // With no steps, transforms() is not called and the options carry no transformation.
        if (!transformations.isEmpty()) {
            options = options.transforms(toArray(transformations));
        }
        // Both sides must be positive: width 200 with height 0 skips the override, and Glide then
        // sizes the load from the target view.
        if (builder.width > 0 && builder.height > 0) {
            options = options.override(builder.width, builder.height);
        }

        RequestBuilder<Drawable> request = manager.load(builder.uri).apply(options);
        if (!builder.disableCrossFade) {
            request = request.transition(DrawableTransitionOptions.withCrossFade());
        }
        if (builder.onProgressListener != null) {
            request = request.listener(new DoneListener<Drawable>(builder.onProgressListener));
        }
        // The custom target sets the drawable as a plain view target would, then calls the
        // optional load listener.
        request.into(new ListenerImageViewTarget(builder.imageView, builder.onDrawableLoadListener));
    }

    /**
     * Java cannot create a generic array, so a raw zero-length array is passed and toArray
     * allocates one of the right size; the cast is therefore unchecked.
     */
    @SuppressWarnings("unchecked")
    private static Transformation<Bitmap>[] toArray(List<Transformation<Bitmap>> transformations) {
        return transformations.toArray(new Transformation[0]);
    }

    /**
     * Shows the result in the view as Glide does, then hands it to the OnDrawableLoadListener
     * (null after a failure).
     */
    private static final class ListenerImageViewTarget extends DrawableImageViewTarget {

        private final OnDrawableLoadListener onDrawableLoadListener;

        ListenerImageViewTarget(ImageView view, OnDrawableLoadListener onDrawableLoadListener) {
            super(view);
            this.onDrawableLoadListener = onDrawableLoadListener;
        }

        @Override
        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
            super.onResourceReady(resource, transition);
            if (onDrawableLoadListener != null) {
                onDrawableLoadListener.onLoad(view, resource);
            }
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            super.onLoadFailed(errorDrawable);
            if (onDrawableLoadListener != null) {
                // null tells the listener the load failed; the error drawable, if any, has already
                // been shown by super.
                onDrawableLoadListener.onLoad(view, null);
            }
        }
    }

    /**
     * Glide gives no byte progress here: the listener hears 100 when the load is done and 0 with
     * the exception when it failed.
     */
    private static final class DoneListener<R> implements RequestListener<R> {

        private final OnProgressPercentListener onProgressListener;

        DoneListener(OnProgressPercentListener onProgressListener) {
            this.onProgressListener = onProgressListener;
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<R> target, boolean isFirstResource) {
            // Returning false lets Glide carry on with its normal failure handling on the target.
            onProgressListener.onProgress(0, true, e);
            return false;
        }

        @Override
        public boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource) {
            onProgressListener.onProgress(100, true, null);
            return false;
        }
    }

    /**
     * Shrinks the image by sampling, then box-blurs it with radius (two passes each way, close to
     * a gaussian blur). The result stays at the reduced size; the view scales it up.
     */
    private static final class BlurTransformation extends BitmapTransformation {

        /**
         * This fixed text is mixed into the hash and the disk-cache key, which keeps this blur's
         * cache entries apart from other transformation types.
         */
        private static final String ID = "com.ralnodor.base.image.ImageLoadGlide.BlurTransformation";

        private final int radius;
        private final int sampling;

        BlurTransformation(int radius, int sampling) {
            this.radius = radius;
            this.sampling = Math.max(1, sampling);
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // Example: a 1000x600 source with sampling 4 becomes 250x150; Math.max keeps any side
            // that divides to 0 at 1 pixel.
            int width = Math.max(1, toTransform.getWidth() / sampling);
            int height = Math.max(1, toTransform.getHeight() / sampling);
            Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The 1/sampling scale fits the whole source into the smaller bitmap, and bitmap
            // filtering smooths the reduction. outWidth and outHeight are not used.
            canvas.scale(1F / sampling, 1F / sampling);
            canvas.drawBitmap(toTransform, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

            int[] pixels = new int[width * height];
            int[] buffer = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            for (int i = 0; i < 2; i++) {
                // Each pass blurs along rows and writes transposed, so two calls cover both ways.
                blurRows(pixels, buffer, width, height);
                blurRows(buffer, pixels, height, width);
            }
            // After the second call of each round the data is back in width-by-height row order,
            // so it can be written straight back.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        }

        /**
         * Computes a moving mean over 2*radius+1 pixels per row. The sum is seeded for x=0 with
         * edge pixels repeated, then each step drops the leaving pixel and adds the entering one,
         * so the cost does not grow with radius. Example with radius 1 and one channel [10,20,30]:
         * the seed 10+10+20=40 gives 13, then 60 gives 20, then 80 gives 26.
         */
        private void blurRows(int[] in, int[] out, int width, int height) {
            int size = radius * 2 + 1;
            for (int y = 0; y < height; y++) {
                int row = y * width;
                int a = 0, r = 0, g = 0, b = 0;
                for (int i = -radius; i <= radius; i++) {
                    int pixel = in[row + clamp(i, width)];
                    // The unsigned shift keeps an alpha above 127 from being read as negative.
                    a += pixel >>> 24;
                    r += (pixel >> 16) & 0xFF;
                    g += (pixel >> 8) & 0xFF;
                    b += pixel & 0xFF;
                }
                for (int x = 0; x < width; x++) {
                    // Integer division truncates each channel mean, which stays in 0..255; writing
                    // at x*height+y stores the row as a column.
                    out[x * height + y] = ((a / size) << 24) | ((r / size) << 16) | ((g / size) << 8) | (b / size);
                    int leaving = in[row + clamp(x - radius, width)];
                    int entering = in[row + clamp(x + radius + 1, width)];
                    a += (entering >>> 24) - (leaving >>> 24);
                    r += ((entering >> 16) & 0xFF) - ((leaving >> 16) & 0xFF);
                    g += ((entering >> 8) & 0xFF) - ((leaving >> 8) & 0xFF);
                    b += (entering & 0xFF) - (leaving & 0xFF);
                }
            }
        }

        /**
         * Indices outside the row repeat the edge pixel.
         */
        private static int clamp(int index, int length) {
            return index < 0 ? 0 : (index >= length ? length - 1 : index);
        }

        /**
         * Glide compares transformations when matching cached results; equal radius and sampling
         * count as the same blur, consistent with hashCode.
         */
        @Override
        public boolean equals(Object o) {
            return o instanceof BlurTransformation
                    && ((BlurTransformation) o).radius == radius
                    && ((BlurTransformation) o).sampling == sampling;
        }

        @Override
        public int hashCode() {
            return (ID.hashCode() * 31 + radius) * 31 + sampling;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // The key text is ID, then radius, a slash and sampling, so radius 10 with sampling 4
            // adds "10/4"; the slash keeps radius 1 with sampling 14 apart from 11 with 4.
            messageDigest.update((ID + radius + "/" + sampling).getBytes(Charset.forName("UTF-8")));
        }
    }
}
