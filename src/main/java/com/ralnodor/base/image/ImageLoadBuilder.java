/*
 * Collects the settings for one image request through chained setters, then hands itself to
 * ImageLoadGlide in build. A factory picks the mode: load ties the request to an ImageView and its
 * context, while download has no view and only a context. The fields are package-private, and
 * build passes the whole builder on. build fills in default placeholder and error drawables for
 * load mode only, choosing round ones when circle crop is set. Any Exception thrown while
 * constructing ImageLoadGlide is logged, not propagated.
 */
package com.ralnodor.base.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntDef;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 图片加载，图片下载
 */
public class ImageLoadBuilder {

    private static final boolean DEBUG = false;

    private static final String TAG = "ImageLoadBuilder";

    /**
     * Scale types for srcType; CIRCLE_CROP also switches build to the round default drawables.
     */
    public static final int FIT_CENTER = 1;

    public static final int CENTER_CROP = 2;

    public static final int CENTER_INSIDE = 3;

    public static final int CIRCLE_CROP = 4;

    @IntDef(value = {ImageLoadBuilder.FIT_CENTER, ImageLoadBuilder.CENTER_CROP, ImageLoadBuilder.CENTER_INSIDE, ImageLoadBuilder.CIRCLE_CROP})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SrcType {
    }

    /**
     * Mode values; only DOWN_NORMAL skips the default drawables in build.
     */
    static final int LOAD_NORMAL = 1;

    static final int DOWN_NORMAL = 3;

    @IntDef(value = {ImageLoadBuilder.LOAD_NORMAL, ImageLoadBuilder.DOWN_NORMAL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {
    }

    @SrcType
    int srcType = CENTER_CROP;

    @Mode
    int model;

    Context mContext;

    /**
     * Every factory here passes null, so it stays null unless set within this package.
     */
    Fragment fragment;

    Uri uri;

    ImageView imageView;

    Drawable drawablePlace;

    Drawable drawableError;

    OnProgressPercentListener onProgressListener;

    OnDrawableLoadListener onDrawableLoadListener;

    /**
     * The annotation only marks 0 to 25 for lint; setBlur stores any value unchecked.
     */
    @IntRange(from = 0, to = 25)
    int blurRadius;
    int blurSampling;

    int roundRadius;

    /**
     * width and height stay 0 until setDrawableSize is called.
     */
    int width;

    int height;

    private static final String LOAD_TYPE_HTTP = "http://";

    private static final String LOAD_TYPE_HTTPS = "https://";

    /**
     * Defaults used by build: plain color resources normally and the avatar drawable for circle
     * crop, where the same drawable serves as both the round placeholder and the round error.
     */
    private static final int RES_ID_PLACE = R.color.place;

    private static final int RES_ID_PLACE_ROUND = R.drawable.ic_placeholder_avatar;

    private static final int RES_ID_ERROR = R.color.error;

    private static final int RES_ID_ERROR_ROUND = R.drawable.ic_placeholder_avatar;

    boolean disableCrossFade;

    private ImageLoadBuilder(@ImageLoadBuilder.Mode int model, ImageView v, Context mContext, Fragment fragment, final Uri uri) {
        this.model = model;
        this.mContext = mContext;
        this.imageView = v;
        this.uri = uri;
        this.fragment = fragment;
    }

    /**
     * @param context 上下文
     * @param url     路径
     */
    public static ImageLoadBuilder download(Context context, @NonNull String url) {
        // The string is parsed as a URI as-is, unlike load(ImageView, String), which may treat it
        // as a file path.
        return new ImageLoadBuilder(DOWN_NORMAL, null, context, null, Uri.parse(url));
    }

    /**
     * @param context 上下文
     * @param uri     URI
     */
    public static ImageLoadBuilder download(Context context, Uri uri) {
        return new ImageLoadBuilder(DOWN_NORMAL, null, context, null, uri);
    }

    /**
     * @param v  视图
     * @param uri URL
     */
    public static ImageLoadBuilder load(@NonNull ImageView v, @NonNull String uri) {
        // The context comes from the view, so later resource lookups use the view's context.
        return new ImageLoadBuilder(LOAD_NORMAL, v, v.getContext(), null, autoParse(uri));
    }

    /**
     * @param v  视图
     * @param uri URI
     */
    public static ImageLoadBuilder load(@NonNull ImageView v, Uri uri) {
        return new ImageLoadBuilder(LOAD_NORMAL, v, v.getContext(), null, uri);
    }

    private static Uri autoParse(String uri) {
        if (uri.startsWith(LOAD_TYPE_HTTP) || uri.startsWith(LOAD_TYPE_HTTPS)) {
            return Uri.parse(uri);
        }
        return Uri.fromFile(new File(uri));
    }

    /**
     * 设置占位drawable
     *
     * @param resId 资源ID
     */
    @NonNull
    public ImageLoadBuilder setDrawablePlace(@DrawableRes int resId) {
        // Resolves the resource immediately with the builder's context, so the drawable is fixed
        // at this call, not at build.
        return setDrawablePlace(ContextCompat.getDrawable(mContext, resId));
    }

    /**
     * 设置占位drawable
     *
     * @param drawablePlace 占位drawable
     */
    @NonNull
    public ImageLoadBuilder setDrawablePlace(Drawable drawablePlace) {
        this.drawablePlace = drawablePlace;
        return this;
    }

    /**
     * 设置失败后的drawable
     *
     * @param resId 资源ID
     */
    @NonNull
    public ImageLoadBuilder setDrawableError(@DrawableRes int resId) {
        return setDrawableError(ContextCompat.getDrawable(mContext, resId));
    }

    /**
     * 设置失败后的drawable
     *
     * @param drawableError 失败drawable
     */
    @NonNull
    public ImageLoadBuilder setDrawableError(Drawable drawableError) {
        this.drawableError = drawableError;
        return this;
    }

    /**
     * 设置类型
     *
     * @param type 类型
     */
    @NonNull
    public ImageLoadBuilder setSrcType(@SrcType int type) {
        this.srcType = type;
        return this;
    }

    /**
     * 设置图片下载后的大小
     *
     * @param width  宽
     * @param height 高
     */
    @NonNull
    public ImageLoadBuilder setDrawableSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /**
     * 加载进度监听,整数百分比
     */
    @NonNull
    public ImageLoadBuilder setOnProgressListener(OnProgressPercentListener onProgressListener) {
        this.onProgressListener = onProgressListener;
        return this;
    }

    /**
     * 监听图片加载结果完成
     */
    @NonNull
    public ImageLoadBuilder setOnDrawableLoadListener(OnDrawableLoadListener onDrawableLoadListener) {
        this.onDrawableLoadListener = onDrawableLoadListener;
        return this;
    }

    /**
     * 设置模糊半径,0-25，及采样率
     */
    @NonNull
    public ImageLoadBuilder setBlur(int blurRadius, int blurSampling) {
        this.blurRadius = blurRadius;
        this.blurSampling = blurSampling;
        return this;
    }

    @NonNull
    public ImageLoadBuilder setRoundRadius(int roundRadius) {
        this.roundRadius = roundRadius;
        return this;
    }

    @NonNull
    public ImageLoadBuilder setRoundRadiusDimen(@DimenRes int dimenResId) {
        // getDimensionPixelSize converts the dimension to whole pixels, rounding, so a 10dp value
        // at density 3 gives 30.
        this.roundRadius = mContext.getResources().getDimensionPixelSize(dimenResId);
        return this;
    }

    public ImageLoadBuilder setDisableCrossFade(boolean disableCrossFade) {
        this.disableCrossFade = disableCrossFade;
        return this;
    }

    /**
     * 执行加载
     */
    @NonNull
    public void build() {
        // Download mode has no view to show placeholders, so defaults are filled only for load
        // mode; drawables the caller set are never replaced.
        if (checkUserVisible()) {
            if (drawablePlace == null) {
                drawablePlace = ContextCompat.getDrawable(mContext, (srcType == CIRCLE_CROP) ? RES_ID_PLACE_ROUND : RES_ID_PLACE);
            }
            if (drawableError == null) {
                drawableError = ContextCompat.getDrawable(mContext, (srcType == CIRCLE_CROP) ? RES_ID_ERROR_ROUND : RES_ID_ERROR);
            }
        }
        try {
            // Constructing ImageLoadGlide with this builder is the whole hand-off; build keeps no
            // reference to it.
            new ImageLoadGlide(this);
        } catch (Exception e) {
            // Failures surface only in the log; the caller sees no exception.
            Log.e(TAG, "图片加载失败", e);
        }
    }


    /**
     * 在线加载模式
     */
    private boolean checkRemoteMode() {
        return model == LOAD_NORMAL || model == DOWN_NORMAL;
    }

    /**
     * @return 加载属于可见状态
     */
    private boolean checkUserVisible() {
        // True for every mode except DOWN_NORMAL.
        return (model != DOWN_NORMAL);
    }
}
