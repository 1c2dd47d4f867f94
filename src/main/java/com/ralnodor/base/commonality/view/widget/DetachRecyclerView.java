package com.ralnodor.base.commonality.view.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView that lets go of its adapter when it leaves the window, so the adapter's holders
 * are recycled (and get onViewRecycled) and the adapter does not keep the finished screen alive.
 */
public class DetachRecyclerView extends RecyclerView {

    public DetachRecyclerView(Context context) {
        super(context);
    }

    public DetachRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DetachRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setAdapter(null);
    }
}
