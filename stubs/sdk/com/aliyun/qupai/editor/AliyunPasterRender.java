/*
 * Stand-in for the Aliyun short-video SDK's paster renderer (no registry serves the SDK): keeps the
 * pasters and captions placed on the project.
 */
package com.aliyun.qupai.editor;

import android.graphics.Bitmap;

import com.aliyun.svideo.sdk.external.struct.effect.EffectPaster;
import com.aliyun.svideo.sdk.external.struct.effect.EffectText;

public interface AliyunPasterRender {

    int addEffectPaster(EffectPaster paster);

    /** A caption drawn from the bitmap the caller rendered. */
    int addSubtitle(Bitmap bitmap, EffectText text);

    void removePaster(EffectPaster paster);

    void setDisplaySize(int width, int height);
}
