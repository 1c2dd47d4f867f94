/*
 * Holds an inclusive integer interval with a precomputed length. It offers a membership test and
 * value equality based on the two bounds.
 */
package com.ralnodor.base.commonality.component;

import android.support.annotation.Nullable;

/**
 * 范围
 * 闭区间 : [start, end]
 */
public class PositionRange {
    private final int start;
    private final int end;
    private final int range;
    public PositionRange(int start, int end) {
        this.start = start;
        this.end = end;
        // This is an inclusive count, so [3, 7] gives 7 - 3 + 1 = 5. If start is greater than end,
        // the result is zero or negative and contain never matches any position.
        this.range = end - start + 1;
    }

    /**
     * A null range contains nothing, so callers can pass an optional range without checking it
     * first.
     */
    public static boolean checkContain(@Nullable PositionRange range, int position) {
        return range != null && range.contain(position);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PositionRange)) {
            return false;
        }

        PositionRange that = (PositionRange) o;

        if (start != that.start) {
            return false;
        }
        // Range is derived from start and end, so comparing the bounds is enough. hashCode uses
        // the same two fields to stay consistent with this.
        return end == that.end;

    }

    @Override
    public int hashCode() {
        int result = start;
        result = 31 * result + end;
        return result;
    }

    /**
     * 是否在范围内
     * @param position target
     * @return result
     */
    public boolean contain(int position) {
        // Both bounds are included, so [2, 4] contains 2, 3 and 4.
        return start <= position && end >= position;
    }

    public final int getRange() {
        return range;
    }

    public final int getEnd() {
        return end;
    }

    public final int getStart() {
        return start;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("PositionRange{");
        sb.append("start=").append(start);
        sb.append(", end=").append(end);
        sb.append(", range=").append(range);
        sb.append('}');
        return sb.toString();
    }
}
