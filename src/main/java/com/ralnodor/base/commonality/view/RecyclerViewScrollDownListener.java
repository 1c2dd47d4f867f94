/*
 * Calls OnScrollDownListener when a scroll toward earlier items ends near the start of the list.
 * onScrolled records whether the latest movement had negative dy. onScrollStateChanged then acts
 * on SETTLING or IDLE: it reads the first completely visible position and fires if that position
 * is at or below overPosition. The direction flag is the only state carried between the two
 * callbacks, so it reflects the last onScrolled call before the state change.
 */
package com.ralnodor.base.commonality.view;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.LayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.licola.llogger.LLogger;

public class RecyclerViewScrollDownListener extends RecyclerView.OnScrollListener {

  /**
   * Starts false, so no callback fires until onScrolled has reported a dy below zero.
   */
  private boolean validDirection = false;
  private final int overPosition;
  /**
   * The default threshold fires once the first fully visible item is at position 2 or lower.
   */
  private static final int ADVANCE_POSITION = 2;
  private OnScrollDownListener listener;

  RecyclerViewScrollDownListener(OnScrollDownListener listener) {
    this.listener = listener;
    this.overPosition = ADVANCE_POSITION;
  }

  RecyclerViewScrollDownListener(OnScrollDownListener listener, int position) {
    this.listener = listener;
    this.overPosition = position;
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    // Negative dy means the content moved toward earlier items. Any call with dy of zero or above
    // clears the flag.
    validDirection = dy < 0;
  }

  @Override
  public void onScrollStateChanged(@Nullable RecyclerView rv, int newState) {
    // Accepting SETTLING as well as IDLE lets the check run when a fling starts, not only when
    // scrolling stops. As a result, one gesture can reach the listener twice.
    if (!checkValidState(newState)) {
      return;
    }

    if (!validDirection) {
      return;
    }

    if (rv == null || rv.getLayoutManager() == null || rv.getAdapter() == null) {
      return;
    }

    LayoutManager layoutManager = rv.getLayoutManager();

    int findCompletelyPosition = 0;
    if (layoutManager instanceof GridLayoutManager) {
      GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
      // The grid branch reads the first fully visible item, like the other branches.
      findCompletelyPosition = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
      StaggeredGridLayoutManager gridLayoutManager = (StaggeredGridLayoutManager) layoutManager;

      int spanCount = gridLayoutManager.getSpanCount();
      // Only the entry for span 0 is used, not the smallest entry across all spans.
      findCompletelyPosition = gridLayoutManager.findFirstCompletelyVisibleItemPositions(new int[spanCount])[0];
    } else if (layoutManager instanceof LinearLayoutManager) {
      findCompletelyPosition = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
    }

    LLogger.d(findCompletelyPosition, overPosition);

    // For example, with overPosition 2, a first fully visible position of 1 fires the listener,
    // while 5 does not.
    if (findCompletelyPosition <= overPosition) {
      if (listener != null) {
        listener.onRecyclerScrollDown();
      }
    }
  }

  private boolean checkValidState(int newState) {
    return newState == RecyclerView.SCROLL_STATE_SETTLING || newState == RecyclerView.SCROLL_STATE_IDLE;
  }

  public interface OnScrollDownListener {
    void onRecyclerScrollDown();
  }
}
