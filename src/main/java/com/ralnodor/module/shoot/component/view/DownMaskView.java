/*
 * Adds nothing of its own. It forwards to the DownStateView constructor that takes a
 * DownloadProgressMask, so the mask branch of every state update is used.
 */
package com.ralnodor.module.shoot.component.view;

import android.widget.ImageView;
import android.widget.TextView;

public class DownMaskView extends DownStateView {
    public DownMaskView(String progressPrefix, DownloadProgressMask progress, TextView tvFlag, ImageView ivFlag) {
        super(progressPrefix, progress, tvFlag, ivFlag);
    }
}
