package com.ralnodor.base.commonality.utils;

import android.graphics.Bitmap;

import com.licola.llogger.LLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    private static final int QUALITY = 90;

    /**
     * Writes the bitmap as a JPEG into file, replacing what was there.
     *
     * @return the file, or null when it could not be written
     */
    public static File compressToFile(Bitmap bitmap, File file) {
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, outputStream)) {
                return null;
            }
            outputStream.flush();
            return file;
        } catch (IOException e) {
            LLogger.e(e);
            return null;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    LLogger.e(e);
                }
            }
        }
    }
}
