/*
 * Recognises image file names by their extension, using one fixed list for still images and one
 * for GIFs. Each check method only tests whether the matching get method returns null.
 */
package com.ralnodor.base.commonality.utils;

public class FileMediaUtils {

    /**
     * 有效的文件类型 最小长度
     */
    private final static int VALID_FILE_TYPE_MIN = 4;

    /**
     * 有效的文件类型
     */
    private static final String[] IMAGE_FILE_TYPE = new String[]{".jpg", ".JPG", ".png", ".PNG"};

    private static final String[] IMAGE_GIF_FILE_TYPE = new String[]{".gif",".GIF"};

    public static boolean checkImageType(final String fileName) {
        return getImageType(fileName) != null;
    }

    public static String getImageType(final String fileName) {
        if (fileName != null) {
            // The name must be longer than four characters, so ".png" alone is rejected while
            // "a.png" passes. Matching is case-sensitive against the listed forms only, so "a.Png"
            // returns null.
            if (fileName.length() > VALID_FILE_TYPE_MIN) {
                for (String type : IMAGE_FILE_TYPE) {
                    // The matched extension is returned in lower case, so "A.JPG" gives ".jpg".
                    if (fileName.endsWith(type))
                        return type.toLowerCase();
                }
            }
        }

        return null;
    }

    /////GIF

    public static boolean checkGifImageType(final String fileName) {
        return getGifImageType(fileName) != null;
    }

    public static String getGifImageType(final String fileName) {
        if (fileName != null) {
            // The same length rule applies as for still images: ".gif" alone fails, and "x.GIF"
            // gives ".gif".
            if (fileName.length() > VALID_FILE_TYPE_MIN) {
                for (String type : IMAGE_GIF_FILE_TYPE) {
                    if (fileName.endsWith(type))
                        return type.toLowerCase();
                }
            }
        }

        return null;
    }

}
