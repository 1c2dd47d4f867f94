/*
 * Contract for cropping a list of clips with one callback, plus reset.
 */
package com.ralnodor.module.shoot.component.video.clip;

import com.aliyun.crop.struct.CropParam;

import java.util.List;

public interface VideoCropWorker {

    void startCrop(List<CropParam> cropParams, OnCropCallback callback);

    void reset();

}
