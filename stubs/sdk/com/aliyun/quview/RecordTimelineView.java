/*
 * Stand-in for the Aliyun short-video SDK's recording time bar (no registry serves the SDK): a
 * horizontal bar over the maximum duration showing the finished clips, the clip being recorded and
 * a mark at the minimum duration. Milliseconds.
 */
package com.aliyun.quview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class RecordTimelineView extends View {

    private static final int SEPARATOR_WIDTH = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> clips = new ArrayList<>();
    private int maxDuration;
    private int minDuration;
    private int duration;
    private int progressColor;
    private int minMarkColor;
    private int backgroundColor;
    private int separatorColor;

    public RecordTimelineView(Context context) {
        super(context);
    }

    public RecordTimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
        invalidate();
    }

    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
        invalidate();
    }

    /** Length of the clip being recorded. */
    public void setDuration(int duration) {
        this.duration = duration;
        invalidate();
    }

    /** Colour resources of the recorded time, the minimum mark, the background and the clip separators. */
    public void setColor(int progressColorRes, int minMarkColorRes, int backgroundColorRes, int separatorColorRes) {
        progressColor = ContextCompat.getColor(getContext(), progressColorRes);
        minMarkColor = ContextCompat.getColor(getContext(), minMarkColorRes);
        backgroundColor = ContextCompat.getColor(getContext(), backgroundColorRes);
        separatorColor = ContextCompat.getColor(getContext(), separatorColorRes);
        invalidate();
    }

    /** The clip being recorded ended: it becomes a finished clip. */
    public void clipComplete() {
        clips.add(duration);
        duration = 0;
        invalidate();
    }

    public void deleteLast() {
        if (!clips.isEmpty()) {
            clips.remove(clips.size() - 1);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        canvas.drawColor(backgroundColor);
        if (maxDuration <= 0) {
            return;
        }
        float scale = width / (float) maxDuration;
        float x = 0;
        for (int clip : clips) {
            float end = x + clip * scale;
            paint.setColor(progressColor);
            canvas.drawRect(x, 0, end, height, paint);
            paint.setColor(separatorColor);
            canvas.drawRect(end - SEPARATOR_WIDTH, 0, end, height, paint);
            x = end;
        }
        paint.setColor(progressColor);
        canvas.drawRect(x, 0, Math.min(width, x + duration * scale), height, paint);
        if (minDuration > 0 && minDuration < maxDuration) {
            float mark = minDuration * scale;
            paint.setColor(minMarkColor);
            canvas.drawRect(mark, 0, mark + SEPARATOR_WIDTH, height, paint);
        }
    }
}
