package com.ralnodor.module.shoot.presenter.editor;

import com.aliyun.svideo.sdk.external.struct.effect.EffectPaster;
import com.aliyun.svideo.sdk.internal.project.DynamicImage;

public class EffectHelper {

  public static EffectPaster fillPaster(String gifDir, DynamicImage dynamicImage) {
    EffectPaster paster = new EffectPaster(gifDir);
    paster.start = 0;
    // end takes duration before duration is set on the next line, so it holds whatever value the
    // constructor gave.
    paster.end = paster.duration;
    // Converts du by multiplying by 1,000,000, e.g. 1.5 becomes 1500000.
    paster.duration = (long) (dynamicImage.du * 1000f * 1000);
    paster.kernelFrame = 0;
    paster.frameArry = dynamicImage.frameArry;
    paster.timeArry = dynamicImage.timeArry;
    paster.name = dynamicImage.n;
    paster.rotation = 0;
    return paster;
  }
}
