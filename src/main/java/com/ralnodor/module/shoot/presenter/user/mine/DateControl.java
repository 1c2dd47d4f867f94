/*
 * Keeps the header's chosen time point and its month/day list mode, and writes each change
 * straight into the two TextViews. The getters let callers read back exactly what the header
 * shows.
 */
package com.ralnodor.module.shoot.presenter.user.mine;

import android.widget.TextView;

import com.ralnodor.base.commonality.utils.CheckUtils;
import com.ralnodor.module.shoot.R;

public class DateControl {

    /**
     * Starts in month mode, so the first switchMode call turns to day mode and shows the day
     * label.
     */
    private boolean monthMode = true;
    private String headTimePoint;

    private final TextView tvHeadDate;
    private final TextView tvHeadListMode;

    public DateControl(TextView tvHeadDate, TextView tvHeadListMode) {
        this.tvHeadDate = tvHeadDate;
        this.tvHeadListMode = tvHeadListMode;
    }

    public void updateDate(String timePoint) {
        // An empty time point is ignored, so the header and getHeadTimePoint keep the last
        // non-empty value, which is null until one arrives.
        if (CheckUtils.isEmpty(timePoint)) {
            return;
        }
        this.headTimePoint = timePoint;
        tvHeadDate.setText(headTimePoint);
    }

    public void switchMode() {
        monthMode = !monthMode;
        int textId = monthMode ? R.string.shoot_title_mode_month : R.string.shoot_title_mode_day;
        tvHeadListMode.setText(textId);
    }

    public String getHeadTimePoint() {
        return headTimePoint;
    }

    public boolean isMonthMode() {
        return monthMode;
    }

}
