/*
 * Collects the settings for one image load and hands them to ImageLoadGlide. A static factory
 * fixes the mode: download takes a context and url and no view, load takes an ImageView with
 * either a url or an ImageModel plus a level string, and loadGif takes a local resource id.
 * Setters chain on the same builder. build() then fills in default placeholder and error drawables
 * for modes that display an image and, for an ImageModel, derives the url and an optional
 * thumbnail url before creating ImageLoadGlide from this builder.
 */
package com.ralnodor.chileme.imageload;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.ralnodor.chileme.R;
import com.ralnodor.chileme.imageload.helper.ImageHelper;
import com.ralnodor.chileme.imageload.listener.OnProgressPercentListener;
import com.ralnodor.chileme.imageload.model.ImageModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 通过 imageView 直接加载。
 * 说明：
 * 1、在 repository 中，增安全方便起见，不支持 imageview 的加载。
 * 2、加载统一使用同一类型的枚举。防止加载多次切换
 */

public class ImageLoadBuilder {
    /**
     * Placeholder and error both default to the same gray color resource, which build() loads only
     * when the caller set no drawable.
     */
    private static final int ResIdPlace = R.color.gray_normal_A12;
    private static final int ResIdError = R.color.gray_normal_A12;

    /**
     * At level 0 build() makes no thumbnail url, and openThumbnailModel switches to level 1.
     */
    private static final int DefaultThumbnailLevel = 1;
    private static final int DefaultNotThumbnailLevel = 0;

    private static final long fadeTime = 300;

    /**
     * Mode values, also listed in the Mode annotation, are stored in model and tested by
     * checkUserVisible and checkRemoteMode.
     */
    public static final int RemoteUrl = 1;
    public static final int RemoteDownload = 2;
    public static final int NativeGif = 3;
    /**
     * These package-private fields are read by ImageLoadGlide, which receives this builder from
     * build().
     */
    int model;
    Context mContext;
    ImageView imageView;
    private ImageModel imageModel;
    private String level;
    String url;
    /**
     * 本地资源
     */
    int resId;

    /**
     * Scale type choices are checked by the SrcType annotation, and centerCrop is the default.
     */
    public static final int fitCenter = 1;
    public static final int centerCrop = 2;
    public static final int centerInside = 3;
    @SrcType
    int srcType = centerCrop;
    Drawable drawablePlace;
    Drawable drawableError;
    String urlThumbnail;
    private int levelThumbnail = DefaultNotThumbnailLevel;
    /**
     * Width and height stay 0 unless setDrawableSize is called.
     */
    int width;
    int height;
    OnProgressPercentListener onProgressListener;

    Fragment fragment;

    /**
     * Only the static factories call this, so each builder starts with a mode that matches which
     * of imageView, imageModel, url or resId is set, and the unused ones are null or 0.
     */
    private ImageLoadBuilder(int model, ImageView imageView, Context context, ImageModel imageModel, String level, String url, int resId, Fragment fragment) {
        this.model = model;
        this.mContext = context;
        this.imageView = imageView;
        this.imageModel = imageModel;
        this.level = level;
        this.url = url;
        this.resId = resId;
        this.fragment = fragment;
    }

    public static ImageLoadBuilder download(Context context, String url) {
        // With no ImageView in this mode, build() skips the default drawables.
        return new ImageLoadBuilder(RemoteDownload, null, context, null, null, url, 0, null);
    }


    @NonNull
    public static ImageLoadBuilder load(@NonNull ImageView imageView, @NonNull ImageModel imageModel, @NonNull String level) {
        // Behaves like the four-argument form with no fragment.
        return load(imageView, imageModel, level, null);
    }

    @NonNull
    public static ImageLoadBuilder load(@NonNull ImageView imageView, @NonNull ImageModel imageModel, @NonNull String level, Fragment fragment) {
        // The context comes from the view, and url stays null until build() derives it from
        // imageModel and level.
        return new ImageLoadBuilder(RemoteUrl, imageView, imageView.getContext(), imageModel, level, null, 0, fragment);
    }

    @Nullable
    public static ImageLoadBuilder loadGif(@NonNull ImageView imageView, int resId) {
        return new ImageLoadBuilder(NativeGif, imageView, imageView.getContext(), null, null, null, resId, null);
    }

    @Nullable
    public static ImageLoadBuilder load(@NonNull ImageView imageView, String url) {
        return new ImageLoadBuilder(RemoteUrl, imageView, imageView.getContext(), null, null, url, 0, null);
    }

    @NonNull
    public ImageLoadGlide build() {
        // Drawables that the caller has already set are kept, and only the missing ones get the
        // gray default.
        if (checkUserVisible()) {
            if (drawablePlace == null) {
                drawablePlace = ContextCompat.getDrawable(mContext, ResIdPlace);
            }
            if (drawableError == null) {
                drawableError = ContextCompat.getDrawable(mContext, ResIdError);
            }
        }
        if (imageModel != null) {
            // An ImageModel replaces any url. For example, load(view, model,
            // level).openThumbnailModel().build() sets url from joinUriWithSize and, since
            // levelThumbnail is 1, also a low-size thumbnail url; without openThumbnailModel the
            // level is 0 and urlThumbnail stays null.
            url = ImageHelper.joinUriWithSize(imageModel, level);
            if (levelThumbnail > 0) {
                urlThumbnail = ImageHelper.joinUrWithSizeToLow(imageModel, level, levelThumbnail);
            }
        }
        return new ImageLoadGlide(this);
    }


    /**
     * 当是否是远程方式加载的时候
     */
    private boolean checkRemoteMode() {
        boolean isRemote;
        // Returns true for RemoteUrl and RemoteDownload, and false for NativeGif or any other
        // value.
        if (model == RemoteUrl || model == RemoteDownload) {
            isRemote = true;
        } else {
            isRemote = false;
        }
        return isRemote;
    }

    /**
     * 是否需要显示视觉效果
     */
    private boolean checkUserVisible() {
        boolean visible;
        // Only RemoteDownload counts as not visible, so NativeGif still gets the default
        // drawables.
        if (model == RemoteDownload) {
            visible = false;
        } else {
            visible = true;
        }
        return visible;
    }

    @NonNull
    public ImageLoadBuilder setDrawablePlace(@DrawableRes int resId) {
        // Resolves the resource with the builder's context right away, so an invalid id fails here
        // and not at load time.
        return setDrawablePlace(ContextCompat.getDrawable(mContext, resId));
    }

    @NonNull
    public ImageLoadBuilder setDrawablePlace(Drawable drawablePlace) {
        this.drawablePlace = drawablePlace;
        return this;
    }

    @NonNull
    public ImageLoadBuilder setDrawableError(@DrawableRes int resId) {
        return setDrawableError(ContextCompat.getDrawable(mContext, resId));
    }

    @NonNull
    public ImageLoadBuilder setDrawableError(Drawable drawableError) {
        this.drawableError = drawableError;
        return this;
    }

    @NonNull
    public ImageLoadBuilder setSrcType(@SrcType int scaleType) {
        this.srcType = scaleType;
        return this;
    }

    @NonNull
    public ImageLoadBuilder setThumbnailLevel(int thumbnailLevel) {
        // Any value above 0 makes build() request a thumbnail url at that level, while 0 or a
        // negative value turns thumbnails off.
        this.levelThumbnail = thumbnailLevel;
        return this;
    }

    @NonNull
    public ImageLoadBuilder openThumbnailModel() {
        this.levelThumbnail = DefaultThumbnailLevel;
        return this;
    }

    @NonNull
    public ImageLoadBuilder setDrawableSize(int width, int height) {
        // The size is passed through to ImageLoadGlide unchanged.
        this.width = width;
        this.height = height;
        return this;
    }

    @NonNull
    public ImageLoadBuilder setOnProgressListener(OnProgressPercentListener onProgressListener) {
        this.onProgressListener = onProgressListener;
        return this;
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({RemoteUrl, RemoteDownload, NativeGif})
    public @interface Mode {
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({fitCenter, centerCrop, centerInside})
    public @interface SrcType {
    }
}
