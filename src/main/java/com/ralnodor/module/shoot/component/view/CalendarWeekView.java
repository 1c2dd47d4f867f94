/*
 * A week view whose hooks all do nothing. onPreviewHook, onDrawScheme and onDrawText are empty,
 * and onDrawSelected returns false, so these overrides draw nothing for week cells.
 */
package com.ralnodor.module.shoot.component.view;

import android.content.Context;
import android.graphics.Canvas;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

public class CalendarWeekView extends WeekView {
    public CalendarWeekView(Context context) {
        super(context);
    }

    @Override
    protected void onPreviewHook() {

    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        return false;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {

    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {

    }
}
