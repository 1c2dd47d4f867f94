package com.ralnodor.module.shoot.presenter.user.mine;

import android.view.View;
import android.widget.TextView;

import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.data.model.VideoTitleGroupCountModel;
import com.ralnodor.module.shoot.utils.CalendarHelper;

import java.util.Locale;

/**
 * Title row that shows a year or month summary with the number of videos created in that period.
 */
class GapTitleViewHolder extends TitleViewHolder<VideoTitleGroupCountModel> {

    public static final int ID = 2131624146;

    TextView tvItemGroupTitle;

    public GapTitleViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void onFindView(View itemView) {
        tvItemGroupTitle = (TextView) itemView.findViewById(R.id.tv_item_group_title);
    }

    @Override
    public void onBindData(VideoTitleGroupCountModel data, int positionInList, int type) {
        String date = data.date;
        int count = data.count;

        String text = null;
        // Two parts are read as year and month, and one part as a year alone. Any other length
        // clears the text, so a recycled holder shows nothing from its previous group.
        int[] calendar = CalendarHelper.getCalendar(date);
        if (calendar.length == 2) {
            // Locale.CHINA keeps the digits Western whatever the device locale is, e.g.
            // "2023年5月共创造12个美食视频".
            text = String.format(Locale.CHINA, "%d年%d月共创造%d个美食视频", calendar[0], calendar[1], count);
        } else if (calendar.length == 1) {
            text = String.format(Locale.CHINA, "%d年共创造%d个美食视频", calendar[0], count);
        }

        if (text != null) {
            tvItemGroupTitle.setText(text);
        } else {
            tvItemGroupTitle.setText(null);
        }
    }

}
