/*
 * Stand-in for the calendar view library com.haibin.calendarview (no registry serves it): shows one
 * month as a grid drawn by the MonthView subclass named by the month_view attribute (or, when the
 * view is given less than two rows of height and week_view names a WeekView subclass, the selected
 * day's week). A horizontal fling moves a month within the range. A tap on a day outside the range
 * reports onCalendarOutOfRange; else the intercept listener may take it, else the day is selected.
 * Attributes (res/values/stubs_calendarview.xml) are looked up by name in the app's package.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

public class CalendarView extends FrameLayout {

    public interface OnCalendarSelectListener {

        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarInterceptListener {

        /** True takes the tap away from selection and hands it to onCalendarInterceptClick. */
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {

        void onMonthChange(int year, int month);
    }

    int schemeThemeColor;
    int selectedThemeColor;
    int selectedTextColor;
    int currentMonthTextColor;
    int otherMonthTextColor;
    float dayTextSize;
    int itemHeight;

    private final MonthView monthView;
    private final WeekView weekView;

    private int minKey = 19710101;
    private int maxKey = 20551231;
    private int year;
    private int month;
    private Calendar selected;
    private Map<String, Calendar> schemes = Collections.emptyMap();
    private List<Calendar> monthDays = new ArrayList<>();
    private int monthFirstCell;
    private List<Calendar> weekDays = new ArrayList<>();

    private OnCalendarSelectListener selectListener;
    private OnCalendarInterceptListener interceptListener;
    private OnMonthChangeListener monthChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        schemeThemeColor = readColor(attrs, "scheme_theme_color", 0xFFFF7043);
        selectedThemeColor = readColor(attrs, "selected_theme_color", 0xFF046CEA);
        selectedTextColor = readColor(attrs, "selected_text_color", Color.WHITE);
        currentMonthTextColor = readColor(attrs, "current_month_text_color", 0xFF333333);
        otherMonthTextColor = readColor(attrs, "other_month_text_color", 0xFFBBBBBB);
        dayTextSize = readDimension(attrs, "day_text_size",
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        itemHeight = (int) readDimension(attrs, "calendar_height",
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics()));

        String monthClass = readString(attrs, "month_view");
        monthView = monthClass == null ? new PlainMonthView(context) : (MonthView) create(monthClass);
        String weekClass = readString(attrs, "week_view");
        weekView = weekClass == null ? null : (WeekView) create(weekClass);

        java.util.Calendar today = java.util.Calendar.getInstance();
        year = today.get(java.util.Calendar.YEAR);
        month = today.get(java.util.Calendar.MONTH) + 1;
        selected = Calendar.of(year, month, today.get(java.util.Calendar.DAY_OF_MONTH));
        rebuild();

        monthView.setup(this);
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (weekView != null) {
            weekView.setup(this);
            weekView.setVisibility(GONE);
            addView(weekView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        interceptListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    /** The days that can be selected, both ends included; months outside it are not shown. */
    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        minKey = minYear * 10000 + minMonth * 100 + minDay;
        maxKey = maxYear * 10000 + maxMonth * 100 + maxDay;
        showMonth(year, month);
    }

    /** Shows the day's month and selects the day, when it is in the range. */
    public void scrollToCalendar(int year, int month, int day) {
        Calendar calendar = Calendar.of(year, month, day);
        if (!inRange(calendar)) {
            return;
        }
        selected = calendar;
        showMonth(year, month);
        rebuild();
        invalidateDays();
        if (selectListener != null) {
            selectListener.onCalendarSelect(dayOf(calendar), false);
        }
    }

    /** Marks days: the map's values give the scheme of the day named by their key (Calendar.toString). */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes = schemeDates == null ? Collections.<String, Calendar>emptyMap() : schemeDates;
        rebuild();
        invalidateDays();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // In this stub the single-week row replaces the month grid only when the height given is
        // under two rows. In the library, the week view appears when an enclosing CalendarLayout
        // is collapsed.
        boolean weekOnly = weekView != null && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED
                && MeasureSpec.getSize(heightMeasureSpec) < 2 * itemHeight;
        monthView.setVisibility(weekOnly ? GONE : VISIBLE);
        if (weekView != null) {
            weekView.setVisibility(weekOnly ? VISIBLE : GONE);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    void onDayClick(Calendar day) {
        if (!inRange(day)) {
            if (selectListener != null) {
                selectListener.onCalendarOutOfRange(day);
            }
            return;
        }
        if (interceptListener != null && interceptListener.onCalendarIntercept(day)) {
            interceptListener.onCalendarInterceptClick(day, true);
            return;
        }
        selected = day;
        rebuild();
        invalidateDays();
        if (selectListener != null) {
            selectListener.onCalendarSelect(day, true);
        }
    }

    void onFling(int monthOffset) {
        int index = year * 12 + (month - 1) + monthOffset;
        showMonth(index / 12, index % 12 + 1);
    }

    boolean isSelected(Calendar day) {
        return selected != null && selected.toKey() == day.toKey();
    }

    List<Calendar> monthDays() {
        return monthDays;
    }

    int monthFirstCell() {
        return monthFirstCell;
    }

    List<Calendar> weekDays() {
        return weekDays;
    }

    private boolean inRange(Calendar day) {
        return day.toKey() >= minKey && day.toKey() <= maxKey;
    }

    /** Moves to a month, kept within the range; reports a change of month. */
    private void showMonth(int newYear, int newMonth) {
        int index = newYear * 12 + newMonth - 1;
        index = Math.max(index, (minKey / 10000) * 12 + minKey / 100 % 100 - 1);
        index = Math.min(index, (maxKey / 10000) * 12 + maxKey / 100 % 100 - 1);
        newYear = index / 12;
        newMonth = index % 12 + 1;
        if (newYear == year && newMonth == month) {
            return;
        }
        year = newYear;
        month = newMonth;
        rebuild();
        invalidateDays();
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
    }

    /** The shown month's days and the selected week's days, with their schemes. */
    private void rebuild() {
        GregorianCalendar first = new GregorianCalendar(year, month - 1, 1);
        // This stub always starts the week on Sunday and reads no week-start setting, unlike the
        // library, which can start the week on Monday or Saturday.
        monthFirstCell = first.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        int length = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        monthDays = new ArrayList<>(length);
        // Only the shown month's own days are listed, so the cells before and after them stay
        // empty. The library's default mode instead fills them with the neighbouring months' days,
        // drawn in the other-month colour.
        for (int day = 1; day <= length; day++) {
            monthDays.add(dayOf(Calendar.of(year, month, day)));
        }
        GregorianCalendar sunday = new GregorianCalendar(selected.getYear(), selected.getMonth() - 1, selected.getDay());
        sunday.add(java.util.Calendar.DAY_OF_MONTH, java.util.Calendar.SUNDAY - sunday.get(java.util.Calendar.DAY_OF_WEEK));
        weekDays = new ArrayList<>(7);
        for (int i = 0; i < 7; i++) {
            weekDays.add(dayOf(Calendar.of(sunday.get(java.util.Calendar.YEAR),
                    sunday.get(java.util.Calendar.MONTH) + 1, sunday.get(java.util.Calendar.DAY_OF_MONTH))));
            sunday.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
    }

    /** The day with its scheme from the scheme map. */
    private Calendar dayOf(Calendar day) {
        Calendar scheme = schemes.get(day.toString());
        day.setScheme(scheme == null ? null : scheme.getScheme());
        return day;
    }

    private void invalidateDays() {
        if (monthView != null) {
            monthView.invalidate();
        }
        if (weekView != null) {
            weekView.invalidate();
        }
    }

    private View create(String className) {
        try {
            return (View) Class.forName(className).getConstructor(Context.class).newInstance(getContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create calendar view " + className, e);
        }
    }

    private TypedArray read(AttributeSet attrs, String name) {
        int id = getResources().getIdentifier(name, "attr", getContext().getPackageName());
        return attrs == null || id == 0 ? null : getContext().obtainStyledAttributes(attrs, new int[]{id});
    }

    private int readColor(AttributeSet attrs, String name, int fallback) {
        TypedArray array = read(attrs, name);
        if (array == null) {
            return fallback;
        }
        int value = array.getColor(0, fallback);
        array.recycle();
        return value;
    }

    private float readDimension(AttributeSet attrs, String name, float fallback) {
        TypedArray array = read(attrs, name);
        if (array == null) {
            return fallback;
        }
        float value = array.getDimension(0, fallback);
        array.recycle();
        return value;
    }

    private String readString(AttributeSet attrs, String name) {
        TypedArray array = read(attrs, name);
        if (array == null) {
            return null;
        }
        String value = array.getString(0);
        array.recycle();
        return value;
    }

    /** The month grid when the layout names no month_view: a filled circle for the selection, a dot for a scheme. */
    private static final class PlainMonthView extends MonthView {

        PlainMonthView(Context context) {
            super(context);
        }

        @Override
        protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f,
                    Math.min(mItemWidth, mItemHeight) / 2f - 2, mSelectedPaint);
            return true;
        }

        @Override
        protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight - mItemHeight / 8f, mItemHeight / 16f, mSchemePaint);
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, y + mTextBaseLine,
                    isSelected ? mSelectTextPaint : mCurMonthTextPaint);
        }
    }
}
