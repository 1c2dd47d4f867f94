/*
 * Gives access to files packed in the app's assets folder, either as a file URI for components
 * that take one or as the full text of a file read through AssetManager.
 */
package com.ralnodor.base.commonality.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

public class AssetUtils {

    /**
     * file:///android_asset/...
     */
    public static Uri open(String fileName) {
        return Uri.parse(String.format(Locale.CHINA, "file:///android_asset/%s", fileName));
    }

    public static String readFile(Context context, String fileName) throws IOException {
        AssetManager assetManager = context.getAssets();
        // readLine strips line endings, so lines are joined with no separator: "a\nb" reads back
        // as "ab". try-with-resources closes the asset stream even when reading throws.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(assetManager.open(fileName)))) {
            String             mLine;
            StringBuilder      stringBuilder = new StringBuilder();
            while ((mLine = reader.readLine()) != null) {
                stringBuilder.append(mLine);
            }
            return stringBuilder.toString();
        }
    }
}
