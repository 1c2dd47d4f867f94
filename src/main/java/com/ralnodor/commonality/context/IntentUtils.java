package com.ralnodor.commonality.context;

import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * Intents of the older app.
 */
public class IntentUtils {

    /**
     * True where there is no intent or no activity that takes it.
     */
    public static boolean isEmptyResolveIntent(Context context, Intent intent) {
        return intent == null || intent.resolveActivity(context.getPackageManager()) == null;
    }

    /**
     * Picks an image of the gallery; a null type takes any image type.
     */
    public static Intent getImagePickIntent(Context context, String type) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, type != null ? type : "image/*");
        return intent;
    }
}
