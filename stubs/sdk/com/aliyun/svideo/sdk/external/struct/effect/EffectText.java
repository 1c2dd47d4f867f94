/*
 * Stand-in for the Aliyun short-video SDK's caption (text paster) description (no registry serves
 * the SDK): a paster drawn from a bitmap the caller renders, with its text and text style.
 */
package com.aliyun.svideo.sdk.external.struct.effect;

import android.text.Layout;

public class EffectText extends EffectPaster {

    public String text;
    public int textColor;
    public int textWidth;
    public int textHeight;
    public Layout.Alignment textAlignment;
    public Layout.Alignment mTextAlignment;
    /** When set, the editor stand-in keeps the caption's bitmap as a file beside the project. */
    public boolean needSaveBmp;

    public EffectText(String path) {
        super(path);
    }
}
