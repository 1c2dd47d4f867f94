/*
 * Calls OnScrollUpListener when scrolling toward later items stops close to the last adapter item.
 * onScrolled keeps the direction of the latest movement, and onScrollStateChanged acts only on
 * IDLE. On IDLE it compares a last-visible position with the item count minus a margin that
 * depends on the layout manager type.
 */
package com.ralnodor.base.commonality.view;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.Adapter;
import android.support.v7.widget.RecyclerView.LayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.licola.llogger.LLogger;

public class RecyclerViewScrollUpListener extends RecyclerView.OnScrollListener {

  /**
   * Starts true, so an IDLE change before any scroll can already fire the listener.
   */
  private boolean validDirection = true;
  private static final int ADVANCE_GRID = 4;
  private static final int ADVANCE_LINEAR = 2;
  private OnScrollUpListener listener;

  RecyclerViewScrollUpListener(OnScrollUpListener listener) {
    this.listener = listener;
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    // A dy of zero counts as valid, so a purely horizontal movement keeps the flag set.
    validDirection = dy >= 0;
  }

  @Override
  public void onScrollStateChanged(@Nullable RecyclerView rv, int newState) {
    if (newState != RecyclerView.SCROLL_STATE_IDLE) {
      return;
    }

    if (!validDirection) {
      return;
    }

    if (rv == null || rv.getLayoutManager() == null || rv.getAdapter() == null) {
      return;
    }

    LayoutManager layoutManager = rv.getLayoutManager();
    Adapter adapter = rv.getAdapter();
    int findCompletelyPosition = 0;
    int itemCount = 0;
    if (layoutManager instanceof GridLayoutManager) {
      GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
      findCompletelyPosition = gridLayoutManager.findLastCompletelyVisibleItemPosition();
      int spanCount = gridLayoutManager.getSpanCount();
      // The margin is two rows of spanCount items. For example, 40 items in 3 spans give a
      // threshold of 34, so a last fully visible position of 35 fires.
      itemCount = adapter.getItemCount() - spanCount * ADVANCE_LINEAR;
    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
      StaggeredGridLayoutManager gridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
      // The largest last fully visible position across all spans is compared.
      findCompletelyPosition = new RecyclerViewLayoutFindFactory.StaggeredGridLayoutCompletelyVisibleFactory(gridLayoutManager).findLast();
      itemCount = adapter.getItemCount() - ADVANCE_GRID;
    } else if (layoutManager instanceof LinearLayoutManager) {
      // Unlike the other branches, this one counts the last partly visible item rather than the
      // last fully visible one. For example, 20 items give a threshold of 18, so position 19
      // fires.
      findCompletelyPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
      itemCount = adapter.getItemCount() - ADVANCE_LINEAR;
    }

    LLogger.d(findCompletelyPosition, itemCount);

    // The comparison is strictly greater. With any other layout manager, both values stay 0 and
    // nothing fires.
    if (findCompletelyPosition > itemCount) {
      if (listener != null) {
        listener.onRecyclerScrollUp();
      }
    }
  }

  public interface OnScrollUpListener {
    void onRecyclerScrollUp();
  }
}
