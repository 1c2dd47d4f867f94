package com.ralnodor.base.commonality.view.layout;

import android.support.v7.widget.RecyclerView;

/**
 * Swipes of the top card of an OverCardLayoutManager.
 */
public interface OnSwipeListener {

    /**
     * While dragging: ratio runs from 0 to 1 as the card nears the swipe threshold; direction is
     * ItemTouchHelper.LEFT or RIGHT (0 while not moved sideways).
     */
    void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction);

    /**
     * The card at adapter position left the stack to that direction.
     */
    void onSwiped(RecyclerView.ViewHolder viewHolder, int position, int direction);

    /**
     * The last card was swiped away.
     */
    void onSwipedClear();
}
