/*
 * Shows a template's download state on caller-supplied views: an overlay view, a text label and an
 * optional icon. Each update method sets the views' visibility for one state, and updateProgress
 * also writes a prefixed percentage and slides the overlay up in proportion to progress. ivFlag
 * may be null and is checked each time; ivOver and tvFlag are not.
 */
package com.ralnodor.module.shoot.presenter.template.preview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnodor.module.shoot.R;

/**
 * 模板状态显示 Util
 */
public class TemplateStateView {

    private final String progressPrefix;

    private final View ivOver;

    private final TextView tvFlag;

    private final ImageView ivFlag;

    /**
     * Holds the constructor argument divided by 100, which is the overlay's shift per percent. For
     * example, 200 gives 2, so 50% progress moves the overlay up by 100.
     */
    private final float progressValue;

    public TemplateStateView(String progressPrefix, View ivOver, TextView tvFlag, ImageView ivFlag, float progressValue) {
        this.progressPrefix = progressPrefix;
        this.ivOver = ivOver;
        this.tvFlag = tvFlag;
        this.ivFlag = ivFlag;
        this.progressValue = progressValue / 100f;
    }

    /**
     * 更新为 “未下载” 状态
     */
    public void updateStateNone() {
        ivOver.setVisibility(View.VISIBLE);
        tvFlag.setVisibility(View.GONE);
        if (ivFlag != null) {
            ivFlag.setVisibility(View.VISIBLE);
            ivFlag.setImageResource(R.drawable.preview_bottom_icon_download_white);
        }
    }

    /**
     * 更新为 “等待下载” 状态
     */
    public void updateStateWait() {
        // Unlike the other states, this one leaves tvFlag's visibility as it was.
        ivOver.setVisibility(View.VISIBLE);
        if (ivFlag != null) {
            ivFlag.setVisibility(View.VISIBLE);
            ivFlag.setImageResource(R.drawable.preview_bottom_icon_hold_white);
        }
    }

    /**
     * 更新为 “本地模板” 状态
     */
    public void updateStateLocal() {
        ivOver.setVisibility(View.GONE);
        tvFlag.setVisibility(View.GONE);
        if (ivFlag != null) {
            ivFlag.setVisibility(View.GONE);
        }
    }

    /**
     * 更新为 “下载中” 状态
     */
    public void updateProgress(int progress) {
        ivOver.setVisibility(View.VISIBLE);
        tvFlag.setVisibility(View.VISIBLE);
        // Progress 42 shows progressPrefix followed by "42%".
        tvFlag.setText(progressPrefix + progress + "%");
        // A negative translation moves the overlay upward. With a per-percent value of 2, progress
        // 100 gives -200. None of the other state methods resets this translation.
        ivOver.setTranslationY(-progressValue * progress);
        if (ivFlag != null) {
            ivFlag.setVisibility(View.GONE);
        }
    }
}
