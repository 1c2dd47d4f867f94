package com.ralnodor.module.shoot.presenter.editor;

import com.aliyun.svideo.sdk.external.struct.effect.EffectPaster;
import com.aliyun.svideo.sdk.internal.project.DynamicImage;

public class EffectHelper {

  public static EffectPaster fillPaster(String gifDir, DynamicImage dynamicImage) {
    EffectPaster paster = new EffectPaster(gifDir);
    paster.start = 0;
    // Converts du by multiplying by 1,000,000, e.g. 1.5 becomes 1500000.
    paster.duration = (long) (dynamicImage.du * 1000f * 1000);
    // end takes the duration just set, so the paster runs for its whole length.
    paster.end = paster.duration;
    paster.kernelFrame = 0;
    paster.frameArry = dynamicImage.frameArry;
    paster.timeArry = dynamicImage.timeArry;
    paster.name = dynamicImage.n;
    paster.rotation = 0;
    return paster;
  }
}
