/*
 * Part of the calendar view stand-in (com.haibin.calendarview, no registry serves it): what the
 * month and week views share: the paints and cell size their subclasses draw with, the hooks they
 * override, and taps and horizontal flings passed to the CalendarView.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

abstract class BaseView extends View {

    protected Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSelectTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mOtherMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mCurMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int mItemWidth;
    protected int mItemHeight;
    /** Baseline of the day text, from the top of a cell. */
    protected float mTextBaseLine;

    CalendarView delegate;
    private final GestureDetector gestureDetector;

    BaseView(Context context) {
        super(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Calendar day = dayAt(e.getX(), e.getY());
                if (day != null) {
                    delegate.onDayClick(day);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    delegate.onFling(velocityX < 0 ? 1 : -1);
                    return true;
                }
                return false;
            }
        });
    }

    /** Called once after creation, with the CalendarView's colours set on the paints. */
    void setup(CalendarView delegate) {
        this.delegate = delegate;
        Paint[] textPaints = {mSelectTextPaint, mOtherMonthTextPaint, mCurMonthTextPaint};
        for (Paint paint : textPaints) {
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(delegate.dayTextSize);
        }
        mSelectTextPaint.setColor(delegate.selectedTextColor);
        mOtherMonthTextPaint.setColor(delegate.otherMonthTextColor);
        mCurMonthTextPaint.setColor(delegate.currentMonthTextColor);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setColor(delegate.selectedThemeColor);
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSchemePaint.setColor(delegate.schemeThemeColor);
        initPaint();
    }

    /** Subclasses set up their paints here. */
    protected void initPaint() {
    }

    /** Called before each drawing, with the cell size known. */
    protected void onPreviewHook() {
    }

    abstract int rows();

    /** The days shown, and the cell of the first one. */
    abstract List<Calendar> days();

    abstract int firstCell();

    private Calendar dayAt(float x, float y) {
        if (mItemWidth <= 0 || mItemHeight <= 0) {
            return null;
        }
        int cell = (int) (y / mItemHeight) * 7 + (int) (x / mItemWidth) - firstCell();
        List<Calendar> days = days();
        return cell >= 0 && cell < days.size() ? days.get(cell) : null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), rows() * delegate.itemHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mItemWidth = getWidth() / 7;
        mItemHeight = delegate.itemHeight;
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (metrics.ascent + metrics.descent) / 2f;
        onPreviewHook();
        List<Calendar> days = days();
        for (int i = 0; i < days.size(); i++) {
            int cell = firstCell() + i;
            Calendar day = days.get(i);
            boolean hasScheme = day.hasScheme();
            boolean isSelected = delegate.isSelected(day);
            int x = cell % 7 * mItemWidth;
            int y = cell / 7 * mItemHeight;
            if (isSelected) {
                // the selected hook says whether the scheme is drawn on the selection too
                if (drawSelected(canvas, day, x, y, hasScheme) && hasScheme) {
                    drawScheme(canvas, day, x, y);
                }
            } else if (hasScheme) {
                drawScheme(canvas, day, x, y);
            }
            drawText(canvas, day, x, y, hasScheme, isSelected);
        }
    }

    abstract boolean drawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    abstract void drawScheme(Canvas canvas, Calendar calendar, int x, int y);

    abstract void drawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);
}
