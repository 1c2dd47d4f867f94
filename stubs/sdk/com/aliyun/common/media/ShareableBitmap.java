/*
 * Stand-in for the older Aliyun short-video SDK's bitmap holder (no registry serves the SDK).
 */
package com.aliyun.common.media;

import android.graphics.Bitmap;

public class ShareableBitmap {

    private final Bitmap data;

    public ShareableBitmap(Bitmap data) {
        this.data = data;
    }

    public Bitmap getData() {
        return data;
    }
}
