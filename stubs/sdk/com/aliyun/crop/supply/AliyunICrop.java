/*
 * Stand-in for the Aliyun short-video SDK's cropper (no registry serves the SDK).
 */
package com.aliyun.crop.supply;

import com.aliyun.crop.struct.CropParam;

public interface AliyunICrop {

    void setCropParam(CropParam param);

    void setCropCallback(CropCallback callback);

    /** Crops on the calling thread; the result comes through the callback. */
    int startCrop();

    void dispose();
}
