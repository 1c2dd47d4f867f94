/*
 * Wraps one tab's custom view and, from a selection ratio between 0 and 1, makes its text look
 * larger by scaling the enclosing ScaleView rather than changing the text size. It also lifts the
 * view by a translation that moves from the normal bottom margin to the large one. The sizes and
 * margins are read once from dimension resources.
 */
package com.ralnodor.module.shoot.presenter.template.tab;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.ralnodor.module.shoot.R;

public class ShootTabViewHolder {

    public TextView textView;
    private ScaleView scaleView;

    private final float textSizeSmall;
    private final float textSizeLarge;

    private final float maxScale;

    private final float marginBottom;
    private final float marginBottomLarge;

    public ShootTabViewHolder(View itemView) {
        textView = (TextView) itemView.findViewById(R.id.text_visible);
        // The TextView's direct parent must be a ScaleView, or this cast throws
        // ClassCastException.
        scaleView = (ScaleView) textView.getParent();

        Resources resources = textView.getResources();
        textSizeSmall = resources.getDimension(R.dimen.shoot_text_size_small);
        textSizeLarge = resources.getDimension(R.dimen.shoot_text_size_large);
        // This is the scale reached at ratio 1: with small 14 and large 21 it is 1.5.
        maxScale = textSizeLarge / textSizeSmall;

        marginBottom = resources.getDimension(R.dimen.shoot_tab_margin_bottom);
        marginBottomLarge = resources.getDimension(R.dimen.shoot_tab_margin_bottom_large);
    }

    public void setScaleRatio(float ratio) {
        // A linear blend of the two text sizes: ratio 0.5 with the sizes above gives 17.5, which
        // is a scale of 1.25.
        float currentSize = textSizeLarge * ratio + textSizeSmall * (1 - ratio);
        float currentScale = currentSize / textSizeSmall;

        scaleView.setLayoutScale(currentScale);

        float i = (currentScale - 1);
        // Normalises the scale to the range 0 to 1 against maxScale: (1.25 - 1) / (1.5 - 1) = 0.5,
        // which algebraically equals ratio.
        i = i / (maxScale - 1);

        // Interpolates the margin, then negates its offset from marginBottom so the tab moves up
        // as it enlarges. At i = 1 the shift is 0 - (marginBottomLarge - marginBottom).
        float v = (marginBottom + (marginBottomLarge - marginBottom) * i);
        float currentMarginBottom = v - marginBottom;
        currentMarginBottom = -currentMarginBottom;
        scaleView.setTranslationY(currentMarginBottom);
    }

}
