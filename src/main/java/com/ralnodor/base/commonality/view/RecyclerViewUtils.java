/*
 * Static helpers for a RecyclerView: turning off change animations, attaching the scroll-up,
 * scroll-down and scroll-request listeners, and moving to a position with a short smooth finish.
 * The quick-scroll methods stop the running scroll and read a visible position from the layout
 * manager. When the target is far away, they jump near it with scrollToPosition and let
 * smoothScrollToPosition animate only the last stretch, so a long distance is not animated item by
 * item. A null view, manager or listener makes a method return early.
 */
package com.ralnodor.base.commonality.view;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.Adapter;
import android.support.v7.widget.RecyclerView.ItemAnimator;
import android.support.v7.widget.RecyclerView.LayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;

public class RecyclerViewUtils {

  /**
   * The default number of items left for the smooth part of a quick scroll.
   */
  private static final int DEFAULT_QUICK_MIN = 10;

  public static void disableItemAnimator(RecyclerView recyclerView) {
    if (recyclerView == null) {
      return;
    }
    ItemAnimator itemAnimator = recyclerView.getItemAnimator();
    // Only a SimpleItemAnimator offers this switch. Any other animator, or no animator, is left
    // unchanged.
    if (itemAnimator instanceof SimpleItemAnimator) {
      ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
    }
  }

  public static void addOnScrollListener(@Nullable RecyclerView recyclerView,
                                         @Nullable RecyclerViewScrollUpListener.OnScrollUpListener listener) {
    if (recyclerView == null || listener == null) {
      return;
    }

    // Each call registers a new listener instance, so adding the same callback twice makes it fire
    // twice.
    RecyclerViewScrollUpListener listener1 = new RecyclerViewScrollUpListener(listener);
    recyclerView.addOnScrollListener(listener1);
  }

  public static void addOnScrollListener(@Nullable RecyclerView recyclerView, @Nullable RecyclerViewScrollDownListener.OnScrollDownListener listener) {
    if (recyclerView == null || listener == null) {
      return;
    }

    // Uses the scroll-down listener's default threshold of position 2.
    RecyclerViewScrollDownListener listener1 = new RecyclerViewScrollDownListener(listener);
    recyclerView.addOnScrollListener(listener1);
  }

  public static void addOnScrollListener(@Nullable RecyclerView recyclerView, int overposition, @Nullable RecyclerViewScrollDownListener.OnScrollDownListener listener) {
    if (recyclerView == null || listener == null) {
      return;
    }

    // overposition becomes the first fully visible position at or below which the listener fires.
    RecyclerViewScrollDownListener listener1 = new RecyclerViewScrollDownListener(listener, overposition);
    recyclerView.addOnScrollListener(listener1);
  }

  /**
   * Asks the listener for more rows when the list settles near its end (see
   * RecyclerViewOnScrollRequestListener); a null view or listener adds nothing.
   */
  public static void addScrollRequestListener(@Nullable RecyclerView recyclerView,
                                              @Nullable RecyclerViewOnScrollRequestListener.OnScrollRequestListener listener) {
    if (recyclerView == null || listener == null) {
      return;
    }
    recyclerView.addOnScrollListener(new RecyclerViewOnScrollRequestListener(listener));
  }

  public static void quickToPosition(RecyclerView rv, int position) {
    quickToPosition(rv, DEFAULT_QUICK_MIN, position);
  }

  public static void quickToPosition(RecyclerView rv, int quickMinNumber, int position) {
    if (rv == null) {
      return;
    }
    LayoutManager layout = rv.getLayoutManager();
    if (layout == null) {
      return;
    }
    // Stopping first keeps a running fling from competing with the jump and the smooth scroll that
    // follow.
    rv.stopScroll();
    int firstVisibleItem = 0;
    if (layout instanceof LinearLayoutManager) {
      LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layout;
      firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
    } else if (layout instanceof StaggeredGridLayoutManager) {
      StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layout;

      int[] firstVisibleItemPositions = new int[staggeredGridLayoutManager.getSpanCount()];
      staggeredGridLayoutManager.findFirstVisibleItemPositions(firstVisibleItemPositions);
      // Only the first visible entry of span 0 is used. Any other layout manager leaves
      // firstVisibleItem at 0.
      firstVisibleItem = firstVisibleItemPositions[0];
    }

    // Example: first visible 3, target 50, minimum 10 gives a gap of 47 > 10, so the list jumps to
    // 40 and smooth-scrolls to 50. Target 0 from first visible 30 jumps to 10 and then smooths to
    // 0. A gap of 0 does nothing.
    int gap = position - firstVisibleItem;
    if (gap > 0) {
      if (gap > quickMinNumber) {
        rv.scrollToPosition(position - quickMinNumber);
      }
      rv.smoothScrollToPosition(position);
    } else if (gap < 0) {
      if (-gap > quickMinNumber) {
        rv.scrollToPosition(position + quickMinNumber);
      }
      rv.smoothScrollToPosition(position);
    }
  }

  public static void quickToTop(RecyclerView rv) {
    // Goes through the two-argument overload, so the default minimum of 10 applies.
    quickToPosition(rv, 0);
  }

  public static void quickToTop(@Nullable RecyclerView rv, int quickMinNumber) {
    quickToPosition(rv, quickMinNumber, 0);
  }

  public static void quickToTopReverse(RecyclerView rv) {
    quickToTopReverse(rv, DEFAULT_QUICK_MIN);
  }

  public static void quickToTopReverse(@Nullable RecyclerView rv, int quickMinNumber) {
    if (rv == null) {
      return;
    }
    Adapter adapter = rv.getAdapter();
    if (adapter == null) {
      return;
    }
    LayoutManager layout = rv.getLayoutManager();
    if (layout == null) {
      return;
    }
    rv.stopScroll();
    int firstVisibleItem = 0;
    if (layout instanceof LinearLayoutManager) {
      LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layout;
      // Despite the name, firstVisibleItem holds the last visible position here.
      firstVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

    } else if (layout instanceof StaggeredGridLayoutManager) {
      StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layout;

      int[] firstVisibleItemPositions = new int[staggeredGridLayoutManager.getSpanCount()];
      staggeredGridLayoutManager.findLastVisibleItemPositions(firstVisibleItemPositions);
      firstVisibleItem = firstVisibleItemPositions[0];
    }

    // With an empty adapter this is -1 and there is nothing to scroll to.
    int position = adapter.getItemCount() - 1;
    if (position < 0) {
      return;
    }
    int targetPosition = position - quickMinNumber;

    // Example: 100 items with minimum 10 give position 99 and target 89. A last visible position
    // of 20 jumps to 89 and then smooth-scrolls to 99, while a last visible position of 95 only
    // smooth-scrolls.
    if (firstVisibleItem < targetPosition) {
      rv.scrollToPosition(targetPosition);
      rv.smoothScrollToPosition(position);
    } else {
      rv.smoothScrollToPosition(position);
    }
  }

  /**
   * Returns true when the first fully visible item is at or before position; if no item is fully
   * shown, the first visible item is used instead. For example, first fully visible 3 with
   * position 5 gives true. Only LinearLayoutManager and its subclasses are read; any other manager
   * keeps the value 0 and compares as 0 <= position.
   */
  public static boolean isOverTarget(RecyclerView rv, int position) {
    if (rv == null) {
      return false;
    }

    LayoutManager layout = rv.getLayoutManager();
    if (layout == null) {
      return false;
    }

    LinearLayoutManager linearLayoutManager = null;
    int firstVisibleItem = 0;
    if (layout instanceof LinearLayoutManager) {
      linearLayoutManager = (LinearLayoutManager) layout;
      firstVisibleItem = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
      if (firstVisibleItem == RecyclerView.NO_POSITION) {
        firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
      }
    }

    return firstVisibleItem <= position;
  }

  public static boolean isScrollTop(RecyclerView rv) {
    // True when the position read by isOverTarget is 0 or lower.
    return isOverTarget(rv, 0);
  }

}
