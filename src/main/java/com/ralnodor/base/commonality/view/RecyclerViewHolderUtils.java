/*
 * Adjusts RecyclerView item views. It shows or hides a row by rewriting its layout params, and it
 * sets or checks whether a staggered-grid item spans every column; the staggered helpers do
 * nothing, or report false, for any other params type.
 */
package com.ralnodor.base.commonality.view;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

public class RecyclerViewHolderUtils {

  public static void setVisibility(@NonNull View itemView, boolean visible, int marginTop) {
    ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();

    // The cast assumes the view is laid out as a RecyclerView item. Params of any other type make
    // this line throw ClassCastException.
    RecyclerView.LayoutParams layoutParams1 = (RecyclerView.LayoutParams) layoutParams;
    if (visible) {
      layoutParams1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
      layoutParams1.width = ViewGroup.LayoutParams.MATCH_PARENT;
      layoutParams1.topMargin = marginTop;
      itemView.setVisibility(View.VISIBLE);
    } else {
      // Zero width and height together with GONE keep the hidden row from taking room. topMargin
      // is written in both branches, so it is set even when the row is hidden.
      layoutParams1.height = 0;
      layoutParams1.width = 0;
      layoutParams1.topMargin = marginTop;
      itemView.setVisibility(View.GONE);
    }
    // Setting the params again makes the view lay out with the changed size and margin.
    itemView.setLayoutParams(layoutParams1);
  }

  /**
   * 设置瀑布流自占一行 全篇
   */
  public static void setFullSpan(@NonNull View itemView) {
    ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
    if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
      StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
      lp.setFullSpan(true);
    }
  }

  public static boolean isFullSpan(RecyclerView.LayoutParams lp) {
    boolean isFullSpan = false;

    // instanceof is false for null, so null params give false.
    if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
      StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) lp;

      isFullSpan = layoutParams.isFullSpan();

    }

    return isFullSpan;
  }
}
