package com.ralnodor.base.commonality.view.widget;

import android.view.View;

/**
 * A scrolling view that reports its scroll changes on every API level.
 */
public interface ScrollWidget {

    void setOnScrollChangeListener(OnScrollChangedListener onScrollChangedListener);

    interface OnScrollChangedListener {
        void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }
}
