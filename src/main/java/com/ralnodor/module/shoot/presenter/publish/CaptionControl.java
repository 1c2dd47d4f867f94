/*
 * Renders one caption into a bitmap: a TextView styled from a CaptionModel sits inside a
 * FrameLayout the size of the parent container, and that whole layer is drawn. Text size, shadow
 * and margins are fractions of the container's width and height, read once in the constructor.
 * postDraw updates the text and hands the drawn layer to a listener on a later UI-thread turn, so
 * the caption's position is baked into a canvas-sized bitmap.
 */
package com.ralnodor.module.shoot.presenter.publish;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralnodor.module.shoot.data.model.CaptionModel;
import com.ralnodor.module.shoot.data.model.GravityModel;
import com.ralnodor.module.shoot.utils.ColorUtils;
import com.ralnodor.module.shoot.utils.TemplateHelper;

public class CaptionControl {

    public interface OnDrawChangeListener {
        void onDraw(Bitmap bitmap);
    }

    /**
     * A margin is applied only when it is strictly greater than this, so -1 or lower means unset
     * while 0 is a real zero margin.
     */
    private static final float INVALID_MARGIN = -1; // DEFAULT 未设置
    private FrameLayout frameMaskGroup;
    private TextView textCaptionView;
    private CaptionModel captionModel;

    /**
     * Must run after the parent is laid out; a zero size gives a zero text size and a layer too
     * small for Bitmap.createBitmap.
     */
    CaptionControl(FrameLayout parentcontainerView,
                   TemplateHelper.OnTemplateResPathMapper templateResPathMapper,
                   CaptionModel captionModel) {

        Context context = parentcontainerView.getContext();
        int canvasWidth = parentcontainerView.getWidth();
        int canvasHeight = parentcontainerView.getHeight();
        this.captionModel = captionModel;

        this.frameMaskGroup = new FrameLayout(context);

        this.textCaptionView = new TextView(context);
        // Rate times width, in pixels: 0.05 on a 720-pixel canvas gives 36 px.
        int textSize = (int) (captionModel.getTextSizeRate() * canvasWidth);
        // Capping the width at one text size leaves room for about one glyph per line, stacking
        // the text in a column.
        if ("vertical".equals(captionModel.getTextLayout())) {
            //竖直
            textCaptionView.setMaxWidth(textSize);
        }
        this.textCaptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        this.textCaptionView.setTextColor(ColorUtils.fromColor(captionModel.getTextColor()));
        this.textCaptionView.setTypeface(Typeface.createFromFile(captionModel.getFilePath()));
        this.textCaptionView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        this.textCaptionView.setGravity(Gravity.CENTER);

        float shadowRadius = captionModel.getShadowRadius();
        // Radius and offsets are width fractions too; a radius of 0 or less adds no shadow.
        if (shadowRadius > 0) {
            textCaptionView.setShadowLayer(shadowRadius * canvasWidth,
                    captionModel.getShadowOffsetX() * canvasWidth,
                    captionModel.getShadowOffsetY() * canvasWidth,
                    ColorUtils.fromColor(captionModel.getShadowColor()));
        }

        this.frameMaskGroup.addView(this.textCaptionView, makeLayoutParams(captionModel.getGravity(), canvasWidth, canvasHeight));
        parentcontainerView.addView(frameMaskGroup, new FrameLayout.LayoutParams(canvasWidth, canvasHeight));
    }

    /**
     * Returns without calling the listener when the text is unchanged, including an empty caption
     * on a new view whose text is still empty.
     */
    public void postDraw(String caption, final OnDrawChangeListener onDrawChangeListener) {
        if (textCaptionView.getText().toString().equals(caption)) {
            return;
        }
        textCaptionView.setText(caption);
        // The listener runs later on the UI thread, not inside this call.
        frameMaskGroup.post(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = drawBitmap(frameMaskGroup);
                onDrawChangeListener.onDraw(bitmap);
            }
        });
    }

    @NonNull
    private Bitmap drawBitmap(View itemView) {
        // ARGB_8888 keeps the transparent area around the caption; a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(itemView.getWidth(), itemView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        itemView.draw(canvas);
        return bitmap;
    }

    public boolean isLink() {
        return captionModel.isLink();
    }

    /**
     * An unrecognised or null word adds no Gravity bit for that axis, and a null model gives plain
     * wrap-content params. Horizontal margins scale by width and vertical margins by height: left
     * 0.1 on 720 px gives 72 px.
     */
    private static FrameLayout.LayoutParams makeLayoutParams(GravityModel gravityModel, int videoWidth, int VideoHeight) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        if (gravityModel != null) {
            int gravity = 0;

            String vertical = gravityModel.getVertical();
            if ("top".equals(vertical)) {
                gravity |= Gravity.TOP;
            } else if ("bottom".equals(vertical)) {
                gravity |= Gravity.BOTTOM;
            } else if ("center".equals(vertical)) {
                gravity |= Gravity.CENTER_VERTICAL;
            }

            String horizontal = gravityModel.getHorizontal();
            if ("left".equals(horizontal)) {
                gravity |= Gravity.LEFT;
            } else if ("right".equals(horizontal)) {
                gravity |= Gravity.RIGHT;
            } else if ("center".equals(horizontal)) {
                gravity |= Gravity.CENTER_HORIZONTAL;
            }

            layoutParams.gravity = gravity;
            float left = gravityModel.getLeft();
            if (left > INVALID_MARGIN) {
                layoutParams.leftMargin = (int) (left * videoWidth);
            }
            float right = gravityModel.getRight();
            if (right > INVALID_MARGIN) {
                layoutParams.rightMargin = (int) (right * videoWidth);
            }

            float top = gravityModel.getTop();
            if (top > INVALID_MARGIN) {
                layoutParams.topMargin = (int) (top * VideoHeight);
            }

            float bottom = gravityModel.getBottom();
            if (bottom > INVALID_MARGIN) {
                layoutParams.bottomMargin = (int) (bottom * VideoHeight);
            }
        }

        return layoutParams;
    }

}
