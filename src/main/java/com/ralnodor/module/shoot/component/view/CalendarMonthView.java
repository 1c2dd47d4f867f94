/*
 * Draws each month cell of the calendar. Scheme days get a stroked circle and a small rounded
 * badge with the scheme text at the circle's lower right. Every day then draws its number, or "今"
 * for today. initPaint sets up the paints and fixed dp sizes. onPreviewHook derives mBigRadius
 * from the cell size, and onDrawScheme reads it. onDrawSelected draws nothing and returns true.
 */
package com.ralnodor.module.shoot.component.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;
import com.ralnodor.base.commonality.component.FontsCache;

public class CalendarMonthView extends MonthView {

    private static final String FONT = "fonts/base.ttf";
    private Paint mSchemeSmallTextPaint = new Paint();
    private Paint mSchemeSmallPaint = new Paint();
    private Paint mSchemeSmallSidePaint = new Paint();

    private int mSmallRadius;
    private int mBigRadius;

    private int mPadding;

    public CalendarMonthView(Context context) {
        super(context);
    }

    @Override
    protected void initPaint() {
        Context context = getContext();
        setLayerType(LAYER_TYPE_SOFTWARE, mSelectedPaint);
        setLayerType(LAYER_TYPE_SOFTWARE, mSchemePaint);
        mSchemePaint.setStyle(Paint.Style.STROKE);
        mSchemePaint.setStrokeWidth(dipToPx(context,1));

        mSchemeSmallTextPaint.setTextSize(dipToPx(context,8));
        mSchemeSmallTextPaint.setAntiAlias(true);
        mSchemeSmallTextPaint.setFakeBoldText(true);
        mSchemeSmallTextPaint.setColor(Color.WHITE);
        mSchemeSmallTextPaint.setStyle(Paint.Style.FILL);

        mSchemeSmallPaint.setAntiAlias(true);
        mSchemeSmallPaint.setStyle(Paint.Style.FILL);
        // The badge fill copies the scheme stroke colour once, here. If mSchemePaint's colour
        // changes later, the badge does not follow it.
        mSchemeSmallPaint.setColor(mSchemePaint.getColor());

        mSchemeSmallSidePaint.setAntiAlias(true);
        mSchemeSmallSidePaint.setStyle(Paint.Style.STROKE);
        mSchemeSmallSidePaint.setColor(Color.WHITE);
        mSchemeSmallSidePaint.setStrokeWidth(dipToPx(context,1));

        // These sizes are converted from dp once, so the badge keeps the same size whatever the
        // cell size is.
        mSmallRadius = dipToPx(context, 7);
        mPadding = dipToPx(context, 2);

        Typeface typeface = FontsCache.getTypeface(context, FONT);
        mSelectTextPaint.setTypeface(typeface);
        mOtherMonthTextPaint.setTypeface(typeface);
        mCurMonthTextPaint.setTypeface(typeface);
        mSchemeSmallTextPaint.setTypeface(typeface);
    }

    @Override
    protected void onPreviewHook() {
        // Half of the smaller cell side. For example, 100x80 cells give a radius of 40.
        mBigRadius = Math.min(mItemWidth, mItemHeight) >> 1;
        mSelectTextPaint.setTextSize(dipToPx(getContext(), 17));
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // No selection highlight is drawn here. The selected day differs only through the paint
        // chosen in onDrawText.
        return true;
    }


    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        int cx = x + (mItemWidth >> 1);
        int cy = y + (mItemHeight >> 1);
        // The circle is inset by mPadding so its stroke stays inside the cell.
        int bigRadius = mBigRadius - mPadding;
        canvas.drawCircle(cx, cy, bigRadius, mSchemePaint);

        String scheme = calendar.getScheme();
        // textRect is reused on every call. getTextBounds overwrites it with the scheme text's
        // pixel bounds.
        mSchemeSmallTextPaint.getTextBounds(scheme, 0, scheme.length(),textRect);
        int textW = textRect.right - textRect.left;
        int textH = textRect.bottom - textRect.top;
        // The badge is anchored at the bottom-right corner of the circle's bounding square. It is
        // 2*mSmallRadius tall and at least 2*mSmallRadius wide. Example: cx=cy=50, bigRadius=38,
        // mSmallRadius=14 and textW=10 give left 74, top 60, right 102 and bottom 88.
        schemeRectF.left = (cx + bigRadius) - mSmallRadius;
        schemeRectF.top = (cy + bigRadius) - (mSmallRadius << 1);
        schemeRectF.right = (cx + bigRadius) + Math.max(textW,mSmallRadius);
        schemeRectF.bottom = cy + bigRadius;
        canvas.drawRoundRect(schemeRectF, mSmallRadius,mSmallRadius, mSchemeSmallPaint);

        // Centres the text in the badge. The x is the badge midpoint minus half the text width.
        // The y is the badge midpoint plus half the bounds height, which is used as the baseline.
        canvas.drawText(scheme, ((int)(schemeRectF.left + schemeRectF.right) >> 1) - (textW >> 1),
                ((int)(schemeRectF.top + schemeRectF.bottom) >> 1) + (textH >> 1), mSchemeSmallTextPaint);
        // Grows the rect by 1px on each side and raises the corner radius by 2, so the white
        // stroke outlines the filled badge instead of covering its edge.
        schemeRectF.left -= 1;
        schemeRectF.top -= 1;
        schemeRectF.right += 1;
        schemeRectF.bottom += 1;
        canvas.drawRoundRect(schemeRectF, mSmallRadius+2,mSmallRadius+2, mSchemeSmallSidePaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // The baseline sits 1dp above the library's text baseline.
        float baselineY = mTextBaseLine + y - dipToPx(getContext(),1);
        int cx = x + mItemWidth / 2;
        long nowMills = System.currentTimeMillis();
        boolean currectDay = calendar.isCurrentDay();
        // Today uses the selected paint. Dates whose time lies after now use the other-month
        // paint. Past dates use the current-month paint.
        String text = currectDay ? "今" : String.valueOf(calendar.getDay());
        Paint textPaint = currectDay ? mSelectTextPaint
                : nowMills < calendar.getTimeInMillis() ? mOtherMonthTextPaint
                : mCurMonthTextPaint;
        canvas.drawText(text, cx, baselineY, textPaint);
    }

    /**
     * Width in pixels of text drawn with the badge text paint.
     */
    private float getTextWidth(String text) {
        return mSchemeSmallTextPaint.measureText(text);
    }

    /**
     * 获取目标文本的高度
     *
     * @return 高度
     */
    private float getTextHeight() {
        return mSchemeSmallTextPaint.getTextSize();
    }

    /**
     * Scratch objects shared by onDrawScheme calls, so no rect is allocated per cell.
     */
    Rect textRect = new Rect();
    RectF schemeRectF = new RectF();

    private static int dipToPx(Context context, float dip) {
        // Rounds to the nearest pixel. For example, 7dp at density 2.75 gives 19.25 + 0.5 = 19.75,
        // which becomes 19.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
