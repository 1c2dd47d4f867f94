/*
 * Static helpers that set up TextView and EditText widgets and build styled text. The setters act
 * directly on the view they are given, changing its text, visibility, paint flags, input type, key
 * handling or compound drawables. Each makeSpannable method copies the given text into a new
 * SpannableStringBuilder, attaches one span over a range and returns the builder for the caller to
 * set. makeSpannableClick is the only one of them that also changes a view: it gives the view a
 * link movement method so the clickable span receives touches. No state is kept between calls.
 */
package com.ralnodor.base.commonality.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class TextViewUtils {

  /**
   * A null view is ignored. Because checkStringResId returns true for every id, any non-null view
   * gets the text.
   */
  public static void setTextToView(@Nullable TextView textView, @StringRes int id) {
    if (textView != null && checkStringResId(id)) {
      textView.setText(id);
    }
  }

  /**
   * Null or zero-length text hides the view with GONE, so it takes no layout space. Otherwise the
   * view is made visible before the text is set, so a view hidden by an earlier call shows again.
   * A null view is ignored.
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

  /**
   * particularly designed to satisfy the construction method is added to the delete-line operation
   **/
  public static void setStrikeText(@NonNull TextView textView) {
    // The strike-through flag is added to the existing paint flags, which are kept.
    textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
  }

  /**
   * Clearing focusability stops the field from taking focus. The null key listener stops key input
   * from changing the text, while the view stays enabled.
   */
  public static void setUnEditable(@NonNull EditText editText) {
    editText.setFocusable(false);
    editText.setKeyListener(null);
  }

  /**
   * This replaces any earlier input type flags with the text class plus the password variation, so
   * typed characters are masked.
   */
  public static void setPassWordType(@NonNull EditText editText) {
    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
  }

  public static void setNumberType(@NonNull EditText editText) {
    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
  }

  public static void setTextDrawable(@NonNull TextView textView, @DrawableRes int left,
      @DrawableRes int top, @DrawableRes int right, @DrawableRes int bottom) {
    // Passing padding 0 leaves the current drawable padding unchanged.
    setTextDrawable(textView, left, top, right, bottom, 0);
  }

  public static void setTextDrawable(@NonNull TextView textView, @DrawableRes int left,
      @DrawableRes int top, @DrawableRes int right, @DrawableRes int bottom,
      @DimenRes int padding) {
    // Each side is a drawable resource id, and 0 leaves that side empty. Each drawable is drawn at
    // its intrinsic size.
    textView.setCompoundDrawablesWithIntrinsicBounds(
        left,
        top,
        right,
        bottom);
    // A padding of 0 means no dimension resource, so the existing compound padding is kept. Any
    // other value is resolved to whole pixels.
    if (padding != 0) {
      textView.setCompoundDrawablePadding(textView.getResources().getDimensionPixelSize(padding));
    }
  }

  public static void setTextDrawable(@NonNull TextView textView, Drawable left, Drawable top,
      Drawable right, Drawable bottom) {
    setTextDrawable(textView, left, top, right, bottom, 0);
  }

  public static void setTextDrawable(@NonNull TextView textView, Drawable left, Drawable top,
      Drawable right, Drawable bottom,
      @DimenRes int padding) {
    // A null drawable leaves that side empty.
    textView.setCompoundDrawablesWithIntrinsicBounds(left,
        top,
        right,
        bottom);
    if (padding != 0) {
      textView.setCompoundDrawablePadding(textView.getResources().getDimensionPixelSize(padding));
    }
  }

  /**
   * end 值 可以使用 text.length
   */
  @NonNull
  public static SpannableStringBuilder makeSpannableColor(CharSequence text, int start, int end,
      @ColorInt int color) {
    SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);
    // A start below 0 returns an unstyled copy, so a caller can pass an indexOf result straight
    // in. end is not clamped and must lie within the text, for example start 2 and end 5 on "hello
    // world" colors "llo".
    if (start < 0) {
      return stringBuilder;
    }
    // SPAN_INCLUSIVE_INCLUSIVE means text inserted later at either edge of the range also takes
    // the color.
    stringBuilder.setSpan(new ForegroundColorSpan(color), start, end,
        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    return stringBuilder;
  }

  /**
   * end 值 可以使用 text.length
   */
  @NonNull
  public static SpannableStringBuilder makeSpannableSize(CharSequence text, int start, int end,
      float proportion) {
    SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);
    if (start < 0) {
      return stringBuilder;
    }
    // proportion scales the size relative to the view's text size, so 1.5f makes the range half
    // again as large.
    stringBuilder.setSpan(new RelativeSizeSpan(proportion), start, end,
        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    return stringBuilder;
  }

  @NonNull
  public static SpannableStringBuilder makeSpannableDrawable(@NonNull Context context,
      CharSequence text, int iconSize, @DrawableRes int iconRes) {
    //隔开两个文字。
    String three = "   ";
    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(three);
    spannableStringBuilder.append(text);
    // iconRes must name an existing drawable. Its bounds are set here because ImageSpan draws the
    // drawable using its bounds, here a square of iconSize pixels.
    Drawable iconDrawable = ContextCompat.getDrawable(context, iconRes);
    iconDrawable.setBounds(0, 0, iconSize, iconSize);
    ImageSpan imageSpan = new ImageSpan(iconDrawable);
    // The image span covers only index 0, so the first space is drawn as the icon and the other
    // two spaces separate it from the text. For example, "abc" becomes "   abc" with the icon at
    // the start.
    spannableStringBuilder.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    return spannableStringBuilder;
  }

  public static SpannableStringBuilder makeSpannableClick(TextView textView, @Nullable CharSequence text, int start, int end, ClickableSpan clickableSpan) {
    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
    spannableStringBuilder.setSpan(clickableSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    // A TextView without LinkMovementMethod does not pass touches to a ClickableSpan, so the
    // span's onClick would never run.
    textView.setMovementMethod(LinkMovementMethod.getInstance());
    return spannableStringBuilder;
  }

  public static SpannableStringBuilder makeSpannableUnderline(@Nullable CharSequence text, int start, int end) {
    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
    spannableStringBuilder.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    return spannableStringBuilder;
  }

  /**
   * This returns true for every id.
   */
  public static boolean checkStringResId(@StringRes int id) {
    return true;
  }
}
