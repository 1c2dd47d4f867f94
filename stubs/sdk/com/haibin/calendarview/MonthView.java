/*
 * Stand-in for the calendar view library com.haibin.calendarview (no registry serves it): the month
 * grid, seven columns from Sunday and six rows; subclasses draw each day through the hooks.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

import java.util.List;

public abstract class MonthView extends BaseView {

    public MonthView(Context context) {
        super(context);
    }

    /** Draws the selection; returns whether the day's scheme is drawn over it. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme,
                                       boolean isSelected);

    @Override
    int rows() {
        return 6;
    }

    @Override
    List<Calendar> days() {
        return delegate.monthDays();
    }

    @Override
    int firstCell() {
        return delegate.monthFirstCell();
    }

    @Override
    boolean drawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        return onDrawSelected(canvas, calendar, x, y, hasScheme);
    }

    @Override
    void drawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        onDrawScheme(canvas, calendar, x, y);
    }

    @Override
    void drawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        onDrawText(canvas, calendar, x, y, hasScheme, isSelected);
    }
}
