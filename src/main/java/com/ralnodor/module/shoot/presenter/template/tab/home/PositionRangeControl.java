/*
 * Holds an inclusive two-element range: for {3, 7}, contain returns true for 3 through 7,
 * including both ends, and false for 8; checkEquals compares element by element.
 */
package com.ralnodor.module.shoot.presenter.template.tab.home;

import android.support.annotation.Size;

import java.util.Arrays;

public class PositionRangeControl {

    @Size(2)
    private final int[] range;

    public PositionRangeControl(int[] range) {
        this.range = range;
    }

    public boolean checkEquals(int[] range) {
        return Arrays.equals(this.range, range);
    }

    public boolean contain(int position) {
        return position >= range[0] && position <= range[1];
    }

}
