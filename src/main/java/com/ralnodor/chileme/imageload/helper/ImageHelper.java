/*
 * Builds image URLs from an ImageModel's id and hash, optionally tagged with a size style, and can
 * first step that size down a fixed ladder. joinUrWithSizeToLow shifts the size with
 * offsetSizeByLevel, then hands the result to joinUriWithSize, which returns Empty_Url for models
 * that checkImageModelEmpty rejects.
 */
package com.ralnodor.chileme.imageload.helper;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import com.ralnodor.chileme.imageload.model.ImageModel;
import com.ralnodor.base.commonality.utils.CheckUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;

public class ImageHelper {
    @Retention(RetentionPolicy.SOURCE)
    public @interface ImageLevel {
    }

    public static final String SIZE_NONE = "";
    public static final String SIZE_BANNER = "";
    public static final String SIZE_SMALL_HEAD = "sm";
    public static final String SIZE_HEAD = "md";
    public static final String SIZE_COVER_NORMAL = "md";
    public static final String SIZE_SM = "sm";
    public static final String SIZE_MD = "md";
    public static final String SIZE_LG = "lg";
    public static final String SIZE_XL = "xxl";
    public static final String SIZE_DETAIL = "xxl";

    /**
     * Ladder of sizes from smallest to largest, searched by offsetSizeByLevel; SIZE_NONE is the
     * top entry at index 4.
     */
    private static final String[] SIZE_LEVEL = {SIZE_SM, SIZE_MD, SIZE_LG, SIZE_XL, SIZE_NONE};

    public static final int BigWithSmallThumbnailLevel = 2;

    public static final String Empty_Url = "";
    static final String UrlFormat = "http://img.example/%s-%s";
    static final String UrlFormatWithStyle = "http://img.example/%s-%s@!old-%s";

    public static String joinUriWithSize(@NonNull ImageModel model, @NonNull String size) {
        if (checkImageModelEmpty(model)) {
            return Empty_Url;
        }

        String url;
        // SIZE_NONE selects the format without a style suffix; any other size, whether in the
        // ladder or not, is appended as the style.
        if (size.equals(SIZE_NONE)) {
            url = String.format(Locale.CHINA, UrlFormat, model.id, model.hash);
        } else {
            url = String.format(Locale.CHINA, UrlFormatWithStyle, model.id, model.hash, size);
        }

        return url;
    }

    public static String joinUrWithSizeToLow(@NonNull ImageModel model, @NonNull String size, @IntRange(from = 0) int level) {
        return joinUriWithSize(model, offsetSizeByLevel(size, level));
    }

    private static String offsetSizeByLevel(@NonNull String size, @IntRange(from = 0) int level) {
        int offset = 0;

        // The scan stops before index 0, so SIZE_SM and any size not in the ladder both keep
        // offset 0.
        for (int i = SIZE_LEVEL.length - 1; i > 0; i--) {
            if (SIZE_LEVEL[i].equals(size)) {
                offset = i;
                break;
            }
        }

        // Moves down the ladder by level steps: SIZE_XL at index 3 with level 2 becomes index 1,
        // SIZE_MD.
        offset -= level;    //表示小图

        //越界
        if (offset < 0) {
            // Stepping below the smallest entry returns the requested size unchanged, e.g. SIZE_MD
            // at index 1 with level 2 gives -1.
            return size;
        }

        return SIZE_LEVEL[offset];
    }

    /**
     * Only id and hash are checked, so a model built from just a url counts as empty and gets
     * Empty_Url.
     */
    public static boolean checkImageModelEmpty(ImageModel model) {
        return model == null
                || CheckUtils.isEmpty(model.id)
                || CheckUtils.equals("0", model.id)
                || CheckUtils.isEmpty(model.hash);
    }
}
