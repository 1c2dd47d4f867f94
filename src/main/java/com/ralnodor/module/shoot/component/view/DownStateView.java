/*
 * Switches a download indicator between its states. The indicator is a progress view, a percentage
 * label and an optional icon. Each constructor sets only one of ivProgress and maskView and leaves
 * the other null, so every update method null-checks both. None and wait show the full progress
 * view with a download or hold icon. Success hides everything. updateProgress swaps the icon for
 * the percentage text.
 */
package com.ralnodor.module.shoot.component.view;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnodor.module.shoot.R;

public class DownStateView {

    private final String progressPrefix;

    @Nullable
    private View ivProgress;
    @Nullable
    private DownloadProgressMask maskView;

    private final TextView tvFlag;
    private final ImageView ivFlag;

    /**
     * tvFlag is used without a null check in every update method, so it must not be null. ivFlag
     * may be null.
     */
    public DownStateView(String progressPrefix, @NonNull View progress, TextView tvFlag, ImageView ivFlag) {
        this.progressPrefix = progressPrefix;
        this.ivProgress = progress;
        this.tvFlag = tvFlag;
        this.ivFlag = ivFlag;
    }

    public DownStateView(String progressPrefix, @NonNull DownloadProgressMask progress, TextView tvFlag, ImageView ivFlag) {
        this.progressPrefix = progressPrefix;
        this.maskView = progress;
        this.ivFlag = ivFlag;
        this.tvFlag = tvFlag;
    }

    public void updateStateNone() {
        if (ivProgress != null) {
            ivProgress.setVisibility(View.VISIBLE);
            // Clears any upward shift left by an earlier updateProgress call.
            ivProgress.setTranslationY(0f);
        }

        if (maskView != null){
            maskView.setVisibility(View.VISIBLE);
            maskView.setProgress(0f);
        }

        tvFlag.setVisibility(View.GONE);
        if (ivFlag != null) {
            ivFlag.setVisibility(View.VISIBLE);
            ivFlag.setImageResource(R.drawable.preview_bottom_icon_download_white);
        }
    }

    public void updateStateWait() {
        if (ivProgress != null) {
            ivProgress.setVisibility(View.VISIBLE);
            ivProgress.setTranslationY(0f);
        }

        if (maskView != null){
            maskView.setVisibility(View.VISIBLE);
            maskView.setProgress(0f);
        }

        tvFlag.setVisibility(View.GONE);
        if (ivFlag != null) {
            ivFlag.setVisibility(View.VISIBLE);
            ivFlag.setImageResource(R.drawable.preview_bottom_icon_hold_white);
        }
    }

    public void updateStateSuccess() {
        if (ivProgress != null) {
            ivProgress.setVisibility(View.GONE);
            // The translation is reset even while hidden, so the next visible state starts
            // unshifted.
            ivProgress.setTranslationY(0f);
        }

        if (maskView != null){
            maskView.setVisibility(View.GONE);
            maskView.setProgress(0f);
        }

        tvFlag.setVisibility(View.GONE);
        if (ivFlag != null) {
            ivFlag.setVisibility(View.GONE);
        }
    }

    public void updateProgress(@IntRange(from = 0, to = 100) int progress) {
        tvFlag.setVisibility(View.VISIBLE);
        // For example, prefix "Downloading " and progress 42 show "Downloading 42%".
        tvFlag.setText(progressPrefix + progress + "%");

        if (ivFlag != null) {
            ivFlag.setVisibility(View.GONE);
        }

        if (ivProgress != null) {
            ivProgress.setVisibility(View.VISIBLE);
            // Shifts the view up by progress percent of its height. A height of 200 with progress
            // 25 gives -50. Before layout the height is 0, so the view does not move.
            ivProgress.setTranslationY(-ivProgress.getHeight() / 100f * progress);
        }

        if (maskView != null){
            maskView.setVisibility(View.VISIBLE);
            // The mask takes a 0..1 fraction, so 25 becomes 0.25.
            maskView.setProgress(progress / 100f);
        }
    }
}
