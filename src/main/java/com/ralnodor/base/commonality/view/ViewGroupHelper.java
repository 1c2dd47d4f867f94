/*
 * Helpers that set LinearLayout dividers, turn off child clipping and set the enabled state of a
 * whole view tree. Each method acts directly on the group it is given.
 */
package com.ralnodor.base.commonality.view;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class ViewGroupHelper {

  /**
   * 设置分割的线
   */
  public static void showDividerEnd(LinearLayout linearLayout, @DrawableRes int res) {
    showDivider(linearLayout, res, LinearLayout.SHOW_DIVIDER_END);
  }

  /**
   * 设置分割的线
   */
  public static void showDivider(LinearLayout linearLayout, @DrawableRes int res, int whereShow) {
    // whereShow takes LinearLayout.SHOW_DIVIDER_* values, which can be combined with |, for
    // example SHOW_DIVIDER_MIDDLE | SHOW_DIVIDER_END.
    linearLayout.setDividerDrawable(ContextCompat.getDrawable(linearLayout.getContext(), res));
    linearLayout.setShowDividers(whereShow);
  }

  public static void setChildOverPadding(@NonNull ViewGroup viewGroup) {
    /*
      clipChildren 属性为false的时候，使用padding对Child进行填充，如果Child<ImageView>设置有放大展示的动画，使得ImageView在overDraw绘制的时候
      跑到padding区域，而ImageView这时候是在ViewGroup的Canvas内进行绘制，所以超出padding边界，在夫类Clip投进行Canvas相交处理，导致展示为有边框背景色。
    * */
    viewGroup.setClipChildren(false);
    // Both flags are turned off, so a child may draw outside its own bounds and over the group's
    // padding area.
    viewGroup.setClipToPadding(false);
  }

  /**
   * 递归设置所有子View 是否可用
   *
   * @param view    View
   * @param enabled 是否可用
   */
  public static void enableAllView(ViewGroup view, boolean enabled) {
    // The walk is depth-first: the group is set first, then each child, going into nested groups,
    // so every view in the tree ends with the same enabled state.
    view.setEnabled(enabled);
    int count = view.getChildCount();
    if (count > 0) {
      for (int i = 0; i < count; i++) {
        View child = view.getChildAt(i);
        if (child instanceof ViewGroup) {
          enableAllView((ViewGroup) child, enabled);
        } else {
          child.setEnabled(enabled);
        }
      }
    }
  }
}
