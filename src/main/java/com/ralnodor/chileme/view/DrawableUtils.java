package com.ralnodor.chileme.view;

/**
 * Levels of the star drawables (clip drawables, level 0 to 10000).
 */
public class DrawableUtils {

    private static final int MAX_SCORE = 50;
    private static final int MAX_LEVEL = 10000;

    /**
     * A score out of 50 (5.0 stars times ten) as the level that shows that share of the stars.
     */
    public static int mapper50Level(int score) {
        int bounded = Math.max(0, Math.min(MAX_SCORE, score));
        return bounded * (MAX_LEVEL / MAX_SCORE);
    }
}
