package com.ralnodor.base.commonality.component;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.support.annotation.Nullable;

import java.util.WeakHashMap;

/**
 * 字体加载管理
 */
public class FontsCache {
    /** The keyed asset to {@link Typeface} HashMap.*/
    private final static WeakHashMap<String, Typeface> fontsCache = new WeakHashMap<String, Typeface>();
    /** Prefix for asset sources in the internal key to {@link Typeface} Map key.*/
    private static final String ASSET_KEY_PREFIX = "asset:";

    /**
     * Returns a {@link Typeface} for the specified fontPath {@code fontPath}.
     * Will always return a valid Typeface or null on error
     *
     * @param fontPath file path
     * @return typeface
     */
    @Nullable
    public static Typeface getTypeface(String fontPath) {
        // Plain file paths are used as keys as given; asset lookups are prefixed with "asset:" so
        // a file and an asset with the same path keep separate entries.
        final Typeface cachedFont = fontsCache.get(fontPath);
        if (cachedFont != null) {
            return cachedFont;
        }
        Typeface typeface = null;
        // Any RuntimeException from loading is swallowed, so a missing or unreadable file gives
        // null instead of throwing; failures are not cached and are retried on every call.
        try {
            typeface = Typeface.createFromFile(fontPath);
        } catch (RuntimeException e) {}
        if (typeface != null) {
            fontsCache.put(fontPath, typeface);
            return typeface;
        }
        return null;
    }

    /**
     * Returns a {@link Typeface} for the specified asset path {@code fontPath}.
     * Will always return a valid Typeface or null on error
     *
     * @param context context providing the assets
     * @param fontPath asset path
     * @return typeface
     */
    @Nullable
    public static Typeface getTypeface(Context context, String fontPath) {
        if(context == null) {
            return null;
        }

        // The asset key is built with the prefix before the lookup, so it never collides with the
        // file-path keys.
        final String key = ASSET_KEY_PREFIX + fontPath;
        final AssetManager assetManager = context.getAssets();

        final Typeface cachedFont = fontsCache.get(key);
        if (cachedFont != null) {
            return cachedFont;
        }
        Typeface typeface = null;
        // The same handling applies here: a failed asset load returns null and nothing is stored,
        // so the next call tries to load again.
        try {
            typeface = Typeface.createFromAsset(assetManager, fontPath);
        } catch (RuntimeException e) {}
        if (typeface != null) {
            fontsCache.put(key, typeface);
            return typeface;
        }
        return null;
    }
}
