/*
 * Splits MIME strings such as video/mp4 and tests their top-level type.
 */
package com.ralnodor.component.media;

public class MimeTypeUtils {

    public static String getType(String mimeType) {
        // For "video/mp4" gives "video"; throws if there is no slash or the string is null.
        return mimeType.substring(0, mimeType.indexOf("/"));
    }

    public static String getSubType(String mimeType) {
        // For "video/mp4" gives "mp4"; with no slash, indexOf is -1, so the whole string comes
        // back.
        return mimeType.substring(mimeType.indexOf("/")+1);
    }

    public static boolean isVideo(String mimeType) {
        // Null-safe, unlike the two methods above: null returns false.
        return (mimeType != null && mimeType.startsWith("video/"));
    }

    public static boolean isImage(String mimeType) {
        return (mimeType != null && mimeType.startsWith("image/"));
    }
}
