package com.ralnodor.base.commonality.view.layout;

import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;

import com.ralnodor.base.commonality.view.PixelUtils;

/**
 * Lays the items out as a stack of cards: the card at the top position in front, the next ones
 * behind it, each a step smaller and lower so their bottom edges show. The top card can be swiped
 * left or right; the stack then starts at the next position and the cards behind rise by a step
 * as the swipe goes on. Only the cards shown are bound, so the adapter may report a very large
 * count to cycle its items.
 */
public class OverCardLayoutManager extends RecyclerView.LayoutManager {

    private static final int MAX_SHOW_COUNT = 3;

    private static final float SCALE_GAP = 0.05F;

    private static final float TRANSLATION_GAP_DP = 8;

    private final OnSwipeListener onSwipeListener;

    private final int translationGap;

    private int topPosition;

    public OverCardLayoutManager(RecyclerView recyclerView, OnSwipeListener onSwipeListener) {
        this.onSwipeListener = onSwipeListener;
        this.translationGap = PixelUtils.dp2px(recyclerView.getContext(), TRANSLATION_GAP_DP);
        new ItemTouchHelper(new SwipeCallback()).attachToRecyclerView(recyclerView);
    }

    /**
     * @return adapter position of the card in front
     */
    public int getTopPosition() {
        return topPosition;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The RecyclerView may wrap its content: it is then measured by laying the cards out.
     */
    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int itemCount = getItemCount();
        if (topPosition >= itemCount) {
            return;
        }
        int showCount = (int) Math.min(MAX_SHOW_COUNT, (long) itemCount - topPosition);
        // The deepest card is added first, so the front card is drawn last, on top.
        for (int level = showCount - 1; level >= 0; level--) {
            View view = recycler.getViewForPosition(topPosition + level);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = getDecoratedMeasuredWidth(view);
            int height = getDecoratedMeasuredHeight(view);
            int left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - width) / 2;
            int top = getPaddingTop();
            layoutDecoratedWithMargins(view, left, top, left + width, top + height);
            placeAtLevel(view, level);
        }
    }

    /**
     * Level 0 is the front card; a fractional level puts a card between two steps.
     */
    private void placeAtLevel(View view, float level) {
        float scale = 1F - level * SCALE_GAP;
        // Scaling about the bottom edge keeps the lower edges of the cards apart by the gap.
        view.setPivotX(view.getWidth() / 2F);
        view.setPivotY(view.getHeight());
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setTranslationY(level * translationGap);
    }

    private final class SwipeCallback extends ItemTouchHelper.SimpleCallback {

        SwipeCallback() {
            super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        }

        @Override
        public int getSwipeDirs(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            // Only the front card moves.
            if (viewHolder.getAdapterPosition() != topPosition) {
                return 0;
            }
            return super.getSwipeDirs(recyclerView, viewHolder);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
            return false;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            int position = viewHolder.getAdapterPosition();
            topPosition++;
            onSwipeListener.onSwiped(viewHolder, position, direction);
            if (topPosition >= getItemCount()) {
                onSwipeListener.onSwipedClear();
            }
            // The swiped card is not laid out again; once it leaves the RecyclerView its
            // translation is cleared by ItemTouchHelper.
            requestLayout();
        }

        @Override
        public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                                float dX, float dY, int actionState, boolean isCurrentlyActive) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            if (actionState != ItemTouchHelper.ACTION_STATE_SWIPE) {
                return;
            }
            float ratio = Math.min(1F, Math.abs(dX) / (recyclerView.getWidth() * getSwipeThreshold(viewHolder)));
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int level = getPosition(child) - topPosition;
                if (child != viewHolder.itemView && level > 0) {
                    placeAtLevel(child, level - ratio);
                }
            }
            int direction = dX < 0 ? ItemTouchHelper.LEFT : (dX > 0 ? ItemTouchHelper.RIGHT : 0);
            onSwipeListener.onSwiping(viewHolder, ratio, direction);
        }
    }
}
