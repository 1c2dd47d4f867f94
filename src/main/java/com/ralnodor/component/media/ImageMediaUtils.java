package com.ralnodor.component.media;

import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import com.ralnodor.component.media.model.BaseMediaInfoModel;
import com.ralnodor.component.media.model.ImageMediaInfoModel;

import java.io.IOException;

public class ImageMediaUtils {

    /**
     * Reads the size and type of an image without decoding its pixels, and its rotation from the
     * EXIF orientation. Returns null for an empty path or a file that is not a readable image.
     */
    public static ImageMediaInfoModel getImageInfo(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        return new ImageMediaInfoModel(path, options.outWidth, options.outHeight, readRotation(path), options.outMimeType);
    }

    private static int readRotation(String path) {
        int orientation;
        try {
            orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            return BaseMediaInfoModel.ROTATION_0;
        }
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return BaseMediaInfoModel.ROTATION_90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return BaseMediaInfoModel.ROTATION_180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return BaseMediaInfoModel.ROTATION_270;
            default:
                return BaseMediaInfoModel.ROTATION_0;
        }
    }
}
