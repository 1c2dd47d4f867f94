/*
 * Wraps a layout manager behind findFirst and findLast, so callers get one first and one last
 * adapter position for either the partly visible range or the completely visible range. The linear
 * variants pass straight through to LinearLayoutManager's single-position queries. The staggered
 * variants fill a per-span array and reduce it to one position with findValidPosition. Each
 * instance holds its manager, and each staggered one reuses a single array sized to the span count
 * when it is built.
 */
package com.ralnodor.base.commonality.view;

import static android.support.v7.widget.RecyclerView.NO_POSITION;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;

public abstract class RecyclerViewLayoutFindFactory {
  abstract int findFirst();

  abstract int findLast();

  /**
   * GridLayoutManager extends LinearLayoutManager, so grid managers are served by the linear
   * variants as well.
   */
  static class LinearLayoutVisibleFindFactory extends RecyclerViewLayoutFindFactory {

    private LinearLayoutManager layoutManager;

    public LinearLayoutVisibleFindFactory(LinearLayoutManager layoutManager) {
      this.layoutManager = layoutManager;
    }

    @Override
    public int findFirst() {
      return layoutManager.findFirstVisibleItemPosition();
    }

    @Override
    public int findLast() {
      return layoutManager.findLastVisibleItemPosition();
    }
  }

  static class LinearLayoutCompletelyVisibleFindFactory extends RecyclerViewLayoutFindFactory {

    private LinearLayoutManager layoutManager;

    LinearLayoutCompletelyVisibleFindFactory(LinearLayoutManager layoutManager) {
      this.layoutManager = layoutManager;
    }

    @Override
    public int findFirst() {
      return layoutManager.findFirstCompletelyVisibleItemPosition();
    }

    @Override
    public int findLast() {
      return layoutManager.findLastCompletelyVisibleItemPosition();
    }
  }

  static class StaggeredGridLayoutVisibleFactory extends RecyclerViewLayoutFindFactory {
    private StaggeredGridLayoutManager layoutManager;
    /**
     * Reused on every call, with its length fixed to the span count at construction.
     */
    private int[] positions;

    public StaggeredGridLayoutVisibleFactory(StaggeredGridLayoutManager layoutManager) {
      this.layoutManager = layoutManager;
      this.positions = new int[layoutManager.getSpanCount()];
    }

    @Override
    public int findFirst() {
      // The manager fills one entry per span and writes -1 for a span that holds no visible item.
      positions = layoutManager.findFirstVisibleItemPositions(positions);
      return findValidPosition(positions, false);
    }

    @Override
    public int findLast() {
      positions = layoutManager.findLastVisibleItemPositions(positions);
      return findValidPosition(positions, true);
    }
  }

  static class StaggeredGridLayoutCompletelyVisibleFactory extends RecyclerViewLayoutFindFactory {
    private StaggeredGridLayoutManager layoutManager;
    private int[] positions;

    public StaggeredGridLayoutCompletelyVisibleFactory(StaggeredGridLayoutManager layoutManager) {
      this.layoutManager = layoutManager;
      this.positions = new int[layoutManager.getSpanCount()];
    }

    @Override
    public int findFirst() {
      positions = layoutManager.findFirstCompletelyVisibleItemPositions(positions);
      return findValidPosition(positions, false);
    }

    @Override
    public int findLast() {
      positions = layoutManager.findLastCompletelyVisibleItemPositions(positions);
      return findValidPosition(positions, true);
    }
  }

  /**
   * @param isLast 是否从后往前找
   */
  private static int findValidPosition(int[] positions, boolean isLast) {
    // With isLast, the method returns the largest entry that is not -1, so [5, -1, 3] gives 5;
    // without isLast it returns the smallest, which gives 3. If every entry is -1, the last-search
    // finds nothing and falls through to the first-search, which also finds nothing, so
    // NO_POSITION comes back.
    if (isLast) {
      int last = NO_POSITION;
      for (int i = positions.length - 1; i >= 0; i--) {
        // last starts at NO_POSITION (-1), so the first valid entry met is always taken, and only
        // larger entries replace it after that.
        if (positions[i] != -1 && positions[i] > last) {
          last = positions[i];
        }
      }
      if (last != NO_POSITION) {
        return last;
      }
    }

    // Returns the smallest position across all spans holding a visible item.
    int first = NO_POSITION;
    for (int position : positions) {
      if (position != -1 && (first == NO_POSITION || position < first)) {
        first = position;
      }
    }
    if (first != NO_POSITION) {
      return first;
    }

    return NO_POSITION;
  }
}
