/*
 * A RatingBar that handles a tap differently from a drag. A drag, meaning horizontal movement
 * beyond the touch slop, keeps the standard behaviour. On a tap, handleClick replaces the progress
 * when the finger lifts. One star spans getMax()/getNumStars() progress units, and half of that is
 * one half star.
 */
package com.ralnodor.module.shoot.component.view;

import android.content.Context;
import android.support.v7.widget.AppCompatRatingBar;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class MyRatingBar extends AppCompatRatingBar {

    private static final String TAG = "MyRatingBar";

    private int touchDownProgress;
    private int touchSlop;
    private boolean isDragging;
    private float touchDownX;

    public MyRatingBar(Context context) {
        this(context, null);
    }

    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Read before super handles the event, so on DOWN it holds the progress from before the
        // superclass moves it to the touch point.
        int currentProgress = getProgress();
        if (!super.onTouchEvent(event)) {
            // When the superclass declines the event, the drag and tap tracking fields are left
            // unchanged.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownProgress = currentProgress;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the slop is passed, the gesture stays a drag until UP or CANCEL.
                if (!isDragging && Math.abs(event.getX() - touchDownX) > touchSlop) {
                    isDragging = true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                break;
            case MotionEvent.ACTION_UP:
                if (!isDragging) {
                    handleClick();
                }
                isDragging = false;
                break;
        }
        return true;
    }

    private void handleClick() {
        int resultProgress;
        int beforeProgress = touchDownProgress;
        int currentProgress = getProgress();
        // Progress below half a star counts as empty. With max 10 and 5 stars, one star is 2 and a
        // half star is 1, so only 0 counts as empty.
        if (beforeProgress < getMax() / getNumStars() / 2) {
            resultProgress = roundUp(currentProgress);
            Log.d(TAG, "before empty " + beforeProgress + ", round up " + currentProgress + " to result " + resultProgress);
        } else if (isSameStar(beforeProgress, currentProgress)) {
            // Tapping the star that already holds the rating toggles it between half and full.
            resultProgress = changeHalfFullStar(beforeProgress);
            Log.d(TAG, "same star, before " + beforeProgress + ", current " + currentProgress + ", change half of before to " + resultProgress);
        } else {
            resultProgress = roundUp(currentProgress);
            Log.d(TAG, "different star, before " + beforeProgress + ", current " + currentProgress + ", round up to " + resultProgress);
        }

        setProgress(resultProgress);
    }

    private int roundUp(int progress) {
        int per = getMax() / getNumStars();
        // Ceiling to the next whole star. With a star of 2, progress 3 gives (3+1)/2*2 = 4, and 4
        // stays 4.
        return (progress + per - 1) / per * per;
    }

    private boolean isSameStar(int progress1, int progress2) {
        // Two values are on the same star when both round up to the same boundary. For example, 3
        // and 4 both become 4.
        return roundUp(progress1) == roundUp(progress2);
    }

    private int changeHalfFullStar(int progress) {
        int half = getMax() / getNumStars() / 2;
        // An odd count means a half star, which grows to full. An even count drops by one half.
        // With half 1, 3 becomes 4 and 4 becomes 3. If getMax()/getNumStars() is below 2, half is
        // 0 and this division throws.
        int halfCount = progress / half;
        if (halfCount % 2 == 1) {
            return (halfCount + 1) * half;
        }
        return (halfCount - 1) * half;
    }

    public int getRatingInt() {
        int half = getMax() / getNumStars() / 2;
        // Returns the rating counted in half stars. For example, progress 7 with a half star of 1
        // gives 7.
        return getProgress() / half;
    }
}
