/*
 * Builds toolbar content views in code and appends each one to the given parent, returning the new
 * view so the caller can change it or attach listeners. Every method takes its Context and
 * Resources from the parent, resolves color and dimension resource ids into real values, and adds
 * the child with wrap-content width. The string-resource and plain-string text overloads both
 * delegate to the three-argument addContentText, which creates, styles and attaches the TextView
 * before the caller's text is set. addContentSmallText builds a fixed-height label with a
 * background and picks LayoutParams that match the parent's type, so its gravity and margins take
 * effect.
 */
package com.ralnodor.base.commonality.helper;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnodor.base.commonality.R;
import com.ralnodor.base.commonality.component.FontsCache;
import com.ralnodor.base.commonality.view.widget.SquareImageView;

public class ToolbarHelper {

    public static SquareImageView addContentSquareImageView(ViewGroup viewGroup,
                                                            @DrawableRes int imageResource) {
        // The image is centered without scaling. The view is added with wrap-content width and
        // match-parent height, so its size follows the parent's height.
        SquareImageView squareImageView = new SquareImageView(viewGroup.getContext());
        squareImageView.setRatio(1f, 1);
        squareImageView.setScaleType(ImageView.ScaleType.CENTER);
        squareImageView.setImageResource(imageResource);
        viewGroup.addView(squareImageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return squareImageView;
    }

    public static TextView addContentText(ViewGroup viewGroup, @StringRes int strRes,
                                          @ColorRes int textColor, @DimenRes int textSize) {
        // The text is set only after the view has been styled and added to the parent, because the
        // shared overload attaches the view before it returns.
        TextView textView = addContentText(viewGroup, textColor, textSize);
        textView.setText(strRes);
        return textView;
    }

    public static TextView addContentText(ViewGroup viewGroup, String text,
                                          @ColorRes int textColor, @DimenRes int textSize) {
        // The same path as the string-resource overload: the view is created and attached first,
        // then it receives the text.
        TextView textView = addContentText(viewGroup, textColor, textSize);
        textView.setText(text);
        return textView;
    }

    /**
     * Shared builder for the text overloads. It applies the font from FontsCache and a color state
     * list built from textColor, so selector colors for pressed or disabled states work. It sets
     * horizontal padding from context_padding with no vertical padding, centers the text, and
     * gives the view the full height of the parent.
     */
    public static TextView addContentText(ViewGroup viewGroup,
                                          @ColorRes int textColor, @DimenRes int textSize) {
        Context context = viewGroup.getContext();
        Resources resources = context.getResources();
        TextView textView = new TextView(context);
        textView.setTypeface(FontsCache.getTypeface(context, "fonts/base.ttf"));
        textView.setTextColor(ContextCompat.getColorStateList(context, textColor));
        // getDimensionPixelSize turns the dimen resource into whole pixels. Passing
        // COMPLEX_UNIT_PX then stops TextView from scaling the value a second time as sp.
        int textSizePx = resources.getDimensionPixelSize(textSize);
        int padding = resources.getDimensionPixelSize(R.dimen.context_padding);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        textView.setPadding(padding, 0, padding, 0);
        textView.setGravity(Gravity.CENTER);

        // Plain ViewGroup.LayoutParams carry no margins or layout gravity. Only the text's own
        // CENTER gravity positions it inside the full parent height.
        viewGroup.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return textView;
    }

    /**
     * Unlike addContentText, this method sets the text and a background drawable directly. It uses
     * a fixed height (x30dp), horizontal margins and padding on all four sides, so the background
     * forms a pill-like block instead of filling the parent's height.
     */
    public static TextView addContentSmallText(ViewGroup viewGroup, @StringRes int strRes, @ColorRes int textColor,
                                               @DimenRes int textSize, @DrawableRes int backDrawable) {
        Context context = viewGroup.getContext();
        Resources resources = context.getResources();
        TextView textView = new TextView(context);
        textView.setTypeface(FontsCache.getTypeface(context, "fonts/base.ttf"));
        textView.setText(strRes);
        textView.setTextColor(ContextCompat.getColorStateList(context, textColor));
        textView.setBackgroundResource(backDrawable);

        int textSizePx = resources.getDimensionPixelSize(textSize);
        int layoutHeight = resources.getDimensionPixelSize(R.dimen.x30dp);
        int layoutMargin = resources.getDimensionPixelSize(R.dimen.element_margin_middle_x15dp);
        int paddingLeftRight = resources.getDimensionPixelSize(R.dimen.context_padding_middle_x16dp);
        int paddingTopBottom = resources.getDimensionPixelSize(R.dimen.context_padding_small_x6dp);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        textView.setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);
        textView.setGravity(Gravity.CENTER);

        // Gravity and margins exist only on the FrameLayout and LinearLayout subclasses of
        // LayoutParams. For any other parent type only width and height are set, so the label is
        // not centered and has no margins.
        ViewGroup.LayoutParams layoutParams = null;
        if (viewGroup instanceof FrameLayout) {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, layoutHeight);
            FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) layoutParams;
            frameLayoutParams.gravity = Gravity.CENTER;
            frameLayoutParams.leftMargin = layoutMargin;
            frameLayoutParams.rightMargin = layoutMargin;
        } else if (viewGroup instanceof LinearLayout) {
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, layoutHeight);
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) layoutParams;
            linearLayoutParams.gravity = Gravity.CENTER;
            linearLayoutParams.leftMargin = layoutMargin;
            linearLayoutParams.rightMargin = layoutMargin;
        } else {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, layoutHeight);
        }

        viewGroup.addView(textView, layoutParams);
        return textView;
    }
}
