package com.ralnodor.base.commonality.view.animator;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Item animator for stacked (overlapping) cards: rows changed in place are redrawn directly,
 * without the cross-fade of DefaultItemAnimator, which would show the cards beneath through the
 * top one.
 */
public class OverDefaultItemAnimator extends DefaultItemAnimator {

    public OverDefaultItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
