/*
 * Renders a caption string into a transparent bitmap the size of a host frame. The constructor
 * adds a mask FrameLayout holding one styled TextView to the given frame. It scales text size,
 * spacing, shadow and margins by the frame's current dimensions, so the frame must already be laid
 * out. postDraw sets new text and queues a capture on the view's handler; the resulting bitmap
 * goes to the listener and into lastCaptionBitmap. The public drawBitmap captures the current
 * state synchronously.
 */
package com.ralnodor.module.shoot.presenter.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralnodor.base.commonality.component.FontsCache;
import com.ralnodor.module.shoot.data.model.CaptionModel;
import com.ralnodor.module.shoot.data.model.GravityModel;
import com.ralnodor.module.shoot.utils.ColorUtils;

import java.util.Locale;

/**
 * 图片字幕绘制控制器
 */
public class CaptionControl {

    static final boolean DEBUG = false;

    /**
     * Sentinel for an unset margin fraction; makeLayoutParams applies a margin only when the model
     * value is greater than this.
     */
    private static final float INVALID_MARGIN = -1;
    private final CaptionModel captionModel;
    private final FrameLayout frameMaskGroup;
    private final TextView textCaptionView;
    private final boolean isVertical;

    /**
     * Holds the bitmap from the most recent posted draw; it is written only by postDraw's queued
     * runnable.
     */
    private Bitmap lastCaptionBitmap = null;

    /**
     * Captures whatever text is currently set, without waiting for a queued pass.
     */
    public Bitmap drawBitmap() {
        return drawBitmap(frameMaskGroup);
    }

    public interface OnDrawChangeListener {
        void onDraw(Bitmap bitmap);
    }

    CaptionControl(FrameLayout frameLayout, CaptionModel captionModel) {
        Context context = frameLayout.getContext();
        int frameWidth = frameLayout.getWidth();
        int frameHeight = frameLayout.getHeight();
        this.captionModel = captionModel;
        frameMaskGroup = new FrameLayout(context);
        textCaptionView = new TextView(context);

        // All sizes are fractions of the frame width: a textSizeRate of 0.05 on a 1080 px frame
        // gives a 54 px text size, truncated to int. A zero width makes every size 0.
        float unitSize = frameWidth;
        float unitMaxSize = (float) frameWidth;
        float textSizeRate = captionModel.getTextSizeRate();
        int textSize = (int) (textSizeRate * unitSize);

        float spaceRate = captionModel.getSpace();
        //竖排布局
        isVertical = "vertical".equals(captionModel.getTextLayout());
        float letterSpacing = spaceRate * unitMaxSize;
        // Vertical layout caps the width at one text size, so each line holds about one glyph and
        // the characters stack; the spacing then goes between lines instead of between letters.
        if (isVertical) {
            textCaptionView.setMaxWidth(textSize);
            textCaptionView.setLineSpacing(letterSpacing, textCaptionView.getLineSpacingMultiplier());
        } else {
            if (Build.VERSION.SDK_INT >= 21) {
                // setLetterSpacing takes em units, so the pixel spacing is divided by the text
                // size: space 0.01 on 1080 px gives 10.8 px, which is 0.2 em at 54 px. Below API
                // 21, horizontal text gets no extra spacing.
                textCaptionView.setLetterSpacing(letterSpacing / textSize);
            }
        }

        textCaptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textCaptionView.setTextColor(ColorUtils.fromColor(captionModel.getTextColor()));

        Typeface typeface = FontsCache.getTypeface(captionModel.getFilePath());
        textCaptionView.setTypeface(typeface);

        textCaptionView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        textCaptionView.setGravity(Gravity.CENTER);
        float shadowRadius = captionModel.getShadowRadius();
        // Shadow radius and offsets are also width fractions; a radius of 0 or less leaves the
        // view without a shadow.
        if (shadowRadius > 0) {
            float sdx = captionModel.getShadowOffsetX();
            float sdy = captionModel.getShadowOffsetY();
            textCaptionView.setShadowLayer(shadowRadius * unitMaxSize, sdx * unitMaxSize, sdy * unitMaxSize,
                    ColorUtils.fromColor(captionModel.getShadowColor()));
        }

        frameMaskGroup.addView(textCaptionView, makeLayoutParams(captionModel.getGravity(), frameWidth, frameHeight));
        // The mask group matches the frame size exactly, so captured bitmaps have the frame's
        // dimensions and the caption sits at its gravity within them.
        frameLayout.addView(frameMaskGroup, new FrameLayout.LayoutParams(frameWidth, frameHeight));
    }

    private void updateCaptionWithTextLayout(String captionText) {
        if (isVertical) {
            textCaptionView.setText(captionText);
        } else {
            //横排时末尾追加一个空格
            textCaptionView.setText(String.format(Locale.CHINA, "%s ", captionText));
        }
    }

    /**
     * @param captionText 字幕文本
     */
    public void postDraw(String captionText, final OnDrawChangeListener onDrawChangeListener) {
        if (captionText == null) {
            return;
        }

        String captionTextFormat = captionText.trim();
        // Skips the redraw when the trimmed text equals what the view already shows; the listener
        // is not called in that case.
        if (textCaptionView.getText().toString().intern().equals(captionTextFormat)) {
            return;
        }

        updateCaptionWithTextLayout(captionTextFormat);
        // The capture is queued on the mask view's handler rather than run here, so it happens on
        // the UI thread after this call returns; the listener receives a newly allocated bitmap
        // each time.
        frameMaskGroup.post(new Runnable() {
            @Override
            public void run() {
                lastCaptionBitmap = drawBitmap(frameMaskGroup);
                onDrawChangeListener.onDraw(lastCaptionBitmap);
            }
        });
    }

    @NonNull
    private static Bitmap drawBitmap(View view) {
        // Bitmap.createBitmap throws when the width or height is 0, so the view must have been
        // measured and laid out before this runs.
        Bitmap captionBitmap = Bitmap.createBitmap(
                view.getWidth(),
                view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(captionBitmap);
        view.draw(canvas);
        return captionBitmap;
    }

    public boolean isLink() {
        return captionModel.isLink();
    }

    private static FrameLayout.LayoutParams makeLayoutParams(GravityModel gravityModel, int frameWidth, int frameHeight) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (gravityModel == null) {
            return layoutParams;
        }

        // Values other than the listed strings, or null, add no bit for that axis, leaving
        // FrameLayout's default placement on it.
        int layoutGravity = 0;
        String vertical = gravityModel.getVertical();
        if ("top".equals(vertical)) {
            layoutGravity |= Gravity.TOP;
        } else if ("bottom".equals(vertical)) {
            layoutGravity |= Gravity.BOTTOM;
        } else if ("center".equals(vertical)) {
            layoutGravity |= Gravity.CENTER_VERTICAL;
        }

        String horizontal = gravityModel.getHorizontal();
        if ("left".equals(horizontal)) {
            layoutGravity |= Gravity.LEFT;
        } else if ("right".equals(horizontal)) {
            layoutGravity |= Gravity.RIGHT;
        } else if ("center".equals(horizontal)) {
            layoutGravity |= Gravity.CENTER_HORIZONTAL;
        }

        //noinspection ResourceType
        layoutParams.gravity = layoutGravity;
        //margin
        float left = gravityModel.getLeft();
        // Margins are fractions of the frame: left and right of its width, top and bottom of its
        // height. For example, top 0.1 on a 1920 px frame gives 192 px. Values at or below -1
        // leave that margin at 0.
        if (left > INVALID_MARGIN) {
            layoutParams.leftMargin = (int) (frameWidth * left);
        }

        float right = gravityModel.getRight();
        if (right > INVALID_MARGIN) {
            layoutParams.rightMargin = (int) (frameWidth * right);
        }

        float top = gravityModel.getTop();
        if (top > INVALID_MARGIN) {
            layoutParams.topMargin = (int) (frameHeight * top);
        }

        float bottom = gravityModel.getBottom();
        if (bottom > INVALID_MARGIN) {
            layoutParams.bottomMargin = (int) (frameHeight * bottom);
        }

        return layoutParams;
    }
}
