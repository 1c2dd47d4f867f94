package com.aliyun.crop.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AliyunImageCropper {
    private final static String TAG = AliyunImageCropper.class.getName();

    /**
     * crop image from the given zone
     *
     * @param srcImage the source image to crop
     * @param dstImage the destination image to store the results
     * @param cropZone the zone to crop(it must be compatible with the output size)
     * @param outputWidth desired width of the resultant crop bitmap
     * @param outputHeight desired height of the resultant crop bitmap
     * @return true if crop succeed, false crop failed
     */
    public boolean cropImage(String srcImage, String dstImage, Rect cropZone, int outputWidth, int outputHeight) {
        // Ratio check only warns; a mismatched zone is still decoded and then stretched to the
        // output size, e.g. a 400x300 zone into 200x200 squashes the width.
        if ((cropZone.width() * 1.0f / cropZone.height()) != (outputWidth * 1.0f / outputHeight)) {
            Log.w("AliYunLog", "Cutting area and the output ratio is inconsistent， pictures will be tensile deformation.");
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only pass reads the source size and MIME type without allocating pixels; the flag
        // is cleared below so the same options can decode the region.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcImage, options);
        int srcWidth = options.outWidth;
        int srcHeight = options.outHeight;
        options.inJustDecodeBounds = false;
        String srcMimeType = options.outMimeType;
        BitmapRegionDecoder decoder = null;

        try {
            // Second argument true lets the decoder share the input data rather than copying it.
            decoder = BitmapRegionDecoder.newInstance(srcImage, true);

            // An empty or inverted zone means the whole image: the rect passed in is overwritten
            // in place with the full source bounds, so the caller sees the change.
            if (cropZone.width() <= 0 || cropZone.height() <= 0) {
                cropZone.left = 0;
                cropZone.right = srcWidth;
                cropZone.top = 0;
                cropZone.bottom = srcHeight;
            }

            // Reuses options from the bounds pass, so decoding uses default sampling with
            // inJustDecodeBounds now false.
            Bitmap bitmap = decoder.decodeRegion(cropZone, options);
            if (bitmap == null) {
                Log.e(TAG, "invalid input path");
                decoder.recycle();
                return false;
            }
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, outputWidth, outputHeight, false);
            boolean ret = generateFileFromBitmap(scaledBitmap, dstImage, srcMimeType);
            bitmap.recycle();
            scaledBitmap.recycle();
            decoder.recycle();
            return ret;
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "generate crop image file failed", e);
        }

        if (decoder != null) {
            decoder.recycle();
        }

        return false;
    }


    /**
     * fill image with the given color
     *
     * @param srcImage the source image file to crop
     * @param dstImage the destination image file to store the results
     * @param outputWidth desired width of the resultant crop bitmap
     * @param outputHeight desired height of the resultant crop bitmap
     * @param fillColor the background color(argb format) to fill if the ratio of target size is inconsistent with the source
     * @return true if fill succeed, false fill failed
     */
    public boolean fillImage(String srcImage, String dstImage, int outputWidth, int outputHeight, int srcWidth, int srcHeight, int fillColor) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap orgPic = BitmapFactory.decodeFile(srcImage, options);
        String srcMimeType = options.outMimeType;
        if (orgPic == null) {
            Log.e(TAG, "invalid input path");
            return false;
        }
        Canvas canvas = new Canvas();

        float w_rate = outputWidth * 1.0f / srcWidth;
        float h_rate = outputHeight * 1.0f / srcHeight;
        int scaleWidth;
        int scaleHeight;
        // Fits inside the output using the smaller rate, e.g. 1000x500 into 400x400 gives rates
        // 0.4 and 0.8, so it scales to 400x200.
        if (w_rate > h_rate) {
            scaleWidth = (int) (srcWidth * h_rate);
            scaleHeight = (int) (srcHeight * h_rate);
        } else {
            scaleWidth = (int) (srcWidth * w_rate);
            scaleHeight = (int) (srcHeight * w_rate);
        }
        Bitmap smallPic = Bitmap.createScaledBitmap(orgPic, scaleWidth, scaleHeight, false);
        Bitmap newProfilePic = Bitmap.createBitmap(outputWidth, outputHeight, Bitmap.Config.ARGB_8888);
        try {
            newProfilePic.eraseColor(fillColor);
            canvas.setBitmap(newProfilePic);
            // Centers the scaled image; the leftover band keeps fillColor, e.g. (400-200)/2 = 100
            // pixels top and bottom.
            canvas.drawBitmap(smallPic, ((outputWidth - scaleWidth) / 2), ((outputHeight - scaleHeight) / 2), null);
            boolean ret = generateFileFromBitmap(newProfilePic, dstImage, srcMimeType);
            orgPic.recycle();
            smallPic.recycle();
            newProfilePic.recycle();
            return ret;
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "generate crop image file failed", e);
            return false;
        }
    }

    private boolean generateFileFromBitmap(Bitmap scaledBitmap, String dstImage, String srcMimeType) throws IOException {
        File outputFile = new File(dstImage);
        // Creates missing parent directories and the file before opening the stream.
        if (!outputFile.exists()) {
            File outputDir = outputFile.getParentFile();
            if (!outputDir.exists()) {
                outputDir.mkdirs();
            }
            outputFile.createNewFile();
        }
        FileOutputStream outStream = new FileOutputStream(outputFile);

        if (TextUtils.isEmpty(srcMimeType)) {
            srcMimeType = "jpeg";
        }

        // Destination extension picks the format, falling back to the source MIME type; an empty
        // MIME type defaults to jpeg.
        if (dstImage.endsWith("jpg") || dstImage.endsWith("jpeg") || (!dstImage.endsWith("png") && !dstImage.endsWith("webp") && (srcMimeType.endsWith("jpg") || srcMimeType.endsWith("jpeg")))) {
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
        } else if (dstImage.endsWith("png") || (!dstImage.endsWith("webp") && srcMimeType.endsWith("png"))) {
            scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
        } else if (dstImage.endsWith("webp") || srcMimeType.endsWith("webp")) {
            scaledBitmap.compress(Bitmap.CompressFormat.WEBP, 100, outStream);
        } else {
            Log.e(TAG, "not supported image format for '" + dstImage + "'");
            outStream.flush();
            outStream.close();

            // Unsupported formats leave no empty output file behind.
            if (outputFile.exists()) {
                outputFile.delete();
            }
            return false;
        }
        outStream.flush();
        outStream.close();
        return true;
    }
}
