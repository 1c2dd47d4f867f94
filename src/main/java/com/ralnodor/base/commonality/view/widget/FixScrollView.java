/*
 * Gives ScrollView a scroll callback by forwarding each onScrollChanged call, new position first
 * and old second, to a single optional ScrollWidget listener.
 */
package com.ralnodor.base.commonality.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView reporting scroll changes to a ScrollWidget listener, below API 23 too.
 */
public class FixScrollView extends ScrollView implements ScrollWidget {

    private OnScrollChangedListener onScrollChangedListener;

    public FixScrollView(Context context) {
        super(context);
    }

    public FixScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnScrollChangeListener(OnScrollChangedListener onScrollChangedListener) {
        // Replaces any earlier listener; passing null turns the callbacks off.
        this.onScrollChangedListener = onScrollChangedListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The view's own scroll handling runs before the listener is told.
        super.onScrollChanged(l, t, oldl, oldt);
        // The check is needed because no listener is set by default.
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollChange(this, l, t, oldl, oldt);
        }
    }
}
