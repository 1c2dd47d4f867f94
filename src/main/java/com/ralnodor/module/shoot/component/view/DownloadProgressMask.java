/*
 * Draws a translucent mask over a download thumbnail, clipped to a rounded rectangle. The masked
 * area shrinks upward from the bottom as progress goes from 0 to 1. Inside the mask, a horizontal
 * picture band is filled with pictureMaskColor and the rest with backgroundMaskColor.
 * onSizeChanged builds the rounded outline, the setters store values and invalidate, and onDraw
 * recomputes both regions on each frame.
 */
package com.ralnodor.module.shoot.component.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.math.MathUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.ralnodor.module.shoot.R;

public class DownloadProgressMask extends View {

    /**
     * Both are fractions of the height measured from the bottom edge: 0 is the bottom and 1 is the
     * top.
     */
    private float pictureRegionStart;
    private float pictureRegionEnd;
    private boolean isPictureRegionLandScape;
    private int pictureMaskColor, backgroundMaskColor;

    private float progress;

    private RectF progressRegion;
    private RectF pictureRegion;

    private Paint paint;

    private Path roundRectPath;

    public DownloadProgressMask(Context context) {
        this(context, null);
    }

    public DownloadProgressMask(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DownloadProgressMask);
        pictureMaskColor = array.getColor(R.styleable.DownloadProgressMask_maskColorForImage, ContextCompat.getColor(context, R.color.black_A70));
        backgroundMaskColor = array.getColor(R.styleable.DownloadProgressMask_maskColorForBackground, ContextCompat.getColor(context, R.color.white_A10));
        // XML values are clamped to 0..1. setProgress stores its argument as given, so callers
        // must pass 0..1 themselves.
        progress = MathUtils.clamp(array.getFloat(R.styleable.DownloadProgressMask_progress, 0f), 0f, 1f);
        pictureRegionStart = MathUtils.clamp(array.getFloat(R.styleable.DownloadProgressMask_pictureRegionStart, 0f), 0f, 1f);
        pictureRegionEnd = MathUtils.clamp(array.getFloat(R.styleable.DownloadProgressMask_pictureRegionEnd, 1f), 0f, 1f);
        array.recycle();

        progressRegion = new RectF();
        pictureRegion = new RectF();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        roundRectPath = new Path();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        roundRectPath.reset();
        // diff is the corner radius. Each corner arc is drawn in a square whose side is twice that
        // radius.
        float diff = getContext().getResources().getDimension(R.dimen.x2dp);
        float arcHalfW = 2 * diff;
        // Traces the outline clockwise from the top-left corner. Each straight edge stops diff
        // short of a corner, where a quarter arc joins it to the next edge.
        roundRectPath.addArc(0, 0, arcHalfW, arcHalfW, 180, 90);
        roundRectPath.lineTo(w - diff, 0);
        roundRectPath.arcTo(w - arcHalfW, 0, w, arcHalfW, 270, 90, false);
        roundRectPath.lineTo(w, h - diff);
        roundRectPath.arcTo(w - arcHalfW, h - arcHalfW, w, h, 0, 90, false);
        roundRectPath.lineTo(diff, h);
        roundRectPath.arcTo(0, h - arcHalfW, arcHalfW, h, 90, 90, false);
        roundRectPath.close();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setPictureRegionLandScape(boolean pictureRegionLandScape) {
        isPictureRegionLandScape = pictureRegionLandScape;
        invalidate();
    }

    public void setPictureRegion(float start, float end) {
        this.pictureRegionStart = MathUtils.clamp(start, 0f, 1f);
        this.pictureRegionEnd = MathUtils.clamp(end, 0f, 1f);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Only the top part is masked. Progress 0.25 on a height of 400 masks y 0 to 300 and
        // leaves the bottom 100 uncovered.
        progressRegion.set(0, 0, getWidth(), getHeight() * (1 - progress));

        float pictureStart = pictureRegionStart;
        float pictureEnd = pictureRegionEnd;
        // In landscape the band becomes a centred 16:9 strip, clamped to the view height. Width
        // 300 and height 400 give a strip 168.75 tall, start 0.2890625 and end 0.7109375.
        if (isPictureRegionLandScape) {
            float regionWidth = getWidth();
            float regionHeight = getHeight();
            float pictureShowHeight = regionWidth * 9f / 16f;
            pictureShowHeight = MathUtils.clamp(pictureShowHeight, 0, regionHeight);

            pictureStart = (1f - pictureShowHeight / regionHeight) / 2;
            pictureEnd = 1f - pictureStart;
        }
        // The fractions are measured from the bottom, so end maps to the top y. For the 400-tall
        // example this gives y 115.625 to 284.375.
        pictureRegion.set(0, getHeight() * (1 - pictureEnd), getWidth(), getHeight() * (1 - pictureStart));

        // The outer save lets the final restore drop both the rounded clip and the progress clip.
        canvas.save();
        //圆角裁剪 要canvas.restore();
        canvas.clipPath(roundRectPath);
        //裁剪进度区域
        canvas.clipRect(progressRegion);

        //裁剪图片区域, 另存canvas, 绘制图片区域遮罩
        canvas.save();
        // The inner save/restore limits the picture clip to the picture-colour fill only.
        canvas.clipRect(pictureRegion);
        paint.setColor(pictureMaskColor);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        canvas.restore();

        //绘制非图片区域遮罩
        paint.setColor(backgroundMaskColor);
        // From API 26, clipOutRect removes the picture band so one rect fills the rest. Older
        // versions draw separate strips above and below the band instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            canvas.clipOutRect(pictureRegion);
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        } else {
            //低版本分两次绘制
            canvas.drawRect(0, 0, getWidth(), pictureRegion.top, paint);
            canvas.drawRect(0, pictureRegion.bottom, getWidth(), getHeight(), paint);
        }

        canvas.restore();
    }
}
