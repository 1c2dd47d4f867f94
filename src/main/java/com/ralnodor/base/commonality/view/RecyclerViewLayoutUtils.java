/*
 * Reports the first and last visible, or completely visible, adapter positions of a RecyclerView
 * as a PositionRange. Each fetch method checks the view and its layout manager, wraps the manager
 * in the matching RecyclerViewLayoutFindFactory variant, and lets getPositionRange query both
 * ends. The result is null for a null view, a missing or unsupported layout manager, or when
 * either end is NO_POSITION.
 */
package com.ralnodor.base.commonality.view;

import static android.support.v7.widget.RecyclerView.NO_POSITION;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.LayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.ralnodor.base.commonality.component.PositionRange;

public class RecyclerViewLayoutUtils {

  @Nullable
  public static PositionRange fetchVisibleRange(RecyclerView recyclerView) {
    LayoutManager layoutManager = checkRecyclerView(recyclerView);
    if (layoutManager == null) {
      return null;
    }

    RecyclerViewLayoutFindFactory findFactory = null;
    // LinearLayoutManager is tested first and also matches its subclasses. Any manager that is
    // neither linear nor staggered leaves findFactory null.
    if (layoutManager instanceof LinearLayoutManager) {
      findFactory = new RecyclerViewLayoutFindFactory.LinearLayoutVisibleFindFactory((LinearLayoutManager) layoutManager);
    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
      findFactory = new RecyclerViewLayoutFindFactory.StaggeredGridLayoutVisibleFactory((StaggeredGridLayoutManager) layoutManager);
    }

    if (findFactory == null) {
      return null;
    }

    return getPositionRange(findFactory);
  }

  /**
   * 获取完全可见范围
   */
  @Nullable
  public static PositionRange fetchCompletelyVisibleRange(RecyclerView recyclerView) {
    LayoutManager layoutManager = checkRecyclerView(recyclerView);
    if (layoutManager == null) {
      return null;
    }

    RecyclerViewLayoutFindFactory findFactory = null;
    if (layoutManager instanceof LinearLayoutManager) {
      findFactory = new RecyclerViewLayoutFindFactory.LinearLayoutCompletelyVisibleFindFactory((LinearLayoutManager) layoutManager);
    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
      findFactory = new RecyclerViewLayoutFindFactory.StaggeredGridLayoutCompletelyVisibleFactory((StaggeredGridLayoutManager) layoutManager);
    }

    if (findFactory == null) {
      return null;
    }

    return getPositionRange(findFactory);
  }

  @Nullable
  private static PositionRange getPositionRange(RecyclerViewLayoutFindFactory findFactory) {
    int first = findFactory.findFirst();
    int last = findFactory.findLast();
    // A range is built only when both ends are valid; if either end is NO_POSITION, the whole
    // range is dropped instead of being returned half-filled.
    if (first == NO_POSITION || last == NO_POSITION) {
      return null;
    } else {
      return new PositionRange(first, last);
    }
  }

  @Nullable
  private static LayoutManager checkRecyclerView(RecyclerView recyclerView) {
    // Folds a null view and a view without a layout manager into the same null result, so each
    // caller needs only one check.
    if (recyclerView == null) {
      return null;
    }

    LayoutManager layoutManager = recyclerView.getLayoutManager();
    if (layoutManager == null) {
      return null;
    }

    return layoutManager;
  }
}
