/*
 * Fades the layout's alpha using the view property animator. isHidden records the target state, so
 * repeated hide or show calls do not restart a fade that is already running. The immediate
 * variants cancel any running animation before setting alpha, so a fade still in progress cannot
 * overwrite the value they set.
 */
package com.ralnodor.module.shoot.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FadeFrameLayout extends FrameLayout {
    private boolean isHidden;

    public FadeFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public FadeFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void hide() {
        if (isHidden) {
            return;
        }
        isHidden = true;
        animate().alpha(0f).start();
    }

    public void show() {
        if (isHidden) {
            isHidden = false;
            animate().alpha(1f).start();
        }
    }

    public void showImmediately() {
        reset();
    }

    public void hideImmediately() {
        animate().cancel();
        isHidden = true;
        setAlpha(0f);
    }

    public void reset() {
        animate().cancel();
        isHidden = false;
        setAlpha(1f);
    }
}
