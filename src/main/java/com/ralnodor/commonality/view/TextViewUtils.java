/*
 * Helpers for setting text, visibility, strike-through, input type and compound drawables on
 * TextView and EditText, and for building spanned text that colors or resizes part of a string or
 * puts an icon in front of it. The span builders copy the source into a new SpannableStringBuilder
 * and return it without a span when start is negative. getTextSizeForDot relies on this when the
 * string has no dot.
 */
package com.ralnodor.commonality.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

@SuppressWarnings("unused")
public class TextViewUtils {
    /**
     * Relative size for the part from the dot onward, 65% of normal.
     */
    private static final float defaultSize = 0.65f;

    public static void setTextToView(@Nullable TextView textView, @StringRes int stringResId) {
        // checkStringResId returns true for every id, so only a null view skips the call.
        if (textView == null || !checkStringResId(stringResId)) {
            return;
        }
        textView.setText(stringResId);
    }

    /**
     * 设置文本，为空或不存在则隐藏
     * @param text 文本或null
     */
    public static void setTextOrGone(TextView textView, CharSequence text) {
        if (textView == null) {
            return;
        }

        if (text == null || text.length() == 0) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    public static void setStrikeText(@NonNull TextView textView) {
        // Adds strike-through to the existing paint flags, so any flags set before are kept.
        textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * Dropping focus and the key listener stops typing, while code can still change the text.
     */
    public static void setUnEditable(@NonNull EditText editText) {
        editText.setFocusable(false);
        editText.setKeyListener(null);
    }

    public static void setPassWordType(@NonNull EditText editText) {
        // The password variation is combined with the text class, because a variation has no
        // effect without a class.
        editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
    }

    public static void setNumberType(@NonNull EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    /**
     * A resource id of 0 leaves that side without a drawable.
     */
    public static void setTextDrawable(@NonNull TextView textView, @DrawableRes int left, @DrawableRes int top, @DrawableRes int right, @DrawableRes int bottom) {
        textView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    public static void setTextDrawable(@NonNull TextView textView, Drawable left, Drawable top, Drawable right, Drawable bottom) {
        textView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    @NonNull
    public static SpannableStringBuilder getTextColor(String source, int start, int end, int color) {
        SpannableStringBuilder text = new SpannableStringBuilder(source);
        if (start < 0) {
            return text;
        }

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        // With INCLUSIVE_EXCLUSIVE, text inserted at start gets the color but text inserted at end
        // does not. end must lie between start and the source length, or setSpan throws.
        text.setSpan(colorSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return text;
    }

    @NonNull
    public static SpannableStringBuilder getTextSize(String source, int start, int end, float propor) {
        SpannableStringBuilder text = new SpannableStringBuilder(source);
        if (start < 0) {
            return text;
        }

        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(propor);
        text.setSpan(sizeSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return text;
    }

    @NonNull
    public static SpannableStringBuilder getTextSizeForDot(@NonNull String source) {
        // Example: "12.50" has its dot at 2, so ".50" is drawn at 0.65 size. With no dot the index
        // is -1 and the text comes back plain.
        int dotIndex = source.indexOf(".");
        return getTextSize(source, dotIndex, source.length(), defaultSize);
    }

    public static boolean checkStringResId(@StringRes int stringResId) {
        return true;
    }

    @NonNull
    public static SpannableStringBuilder insertHeadDrawable(@NonNull Context context, String source, int size, int sourceId) {
        // Three spaces lead the text. Only the first is replaced by the icon, and the other two
        // keep a gap before the text. size sets the icon's width and height in pixels.
        SpannableStringBuilder builder = new SpannableStringBuilder("   ");
        builder.append(source);
        Drawable drawable = ContextCompat.getDrawable(context, sourceId);
        drawable.setBounds(0, 0, size, size);
        builder.setSpan(new ImageSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
