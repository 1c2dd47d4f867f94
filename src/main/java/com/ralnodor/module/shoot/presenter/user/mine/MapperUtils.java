/*
 * Turns the server's month lists into VideoProdGroupModel sections, one per month, each holding
 * the rows an adapter shows. mapperYearGroup merges a month's days and cuts the videos into rows
 * of four, with one title row per month. mapperMonthGroup keeps days apart, gives landscape videos
 * a full row and pairs portrait ones, with one title row per day. Both methods are static and keep
 * no state. Each group is added before its rows are filled, which works because the group holds
 * the same list instance that is filled afterwards.
 */
package com.ralnodor.module.shoot.presenter.user.mine;

import com.ralnodor.base.commonality.utils.CheckUtils;
import com.ralnodor.module.shoot.data.bean.ProdVideoItemBean;
import com.ralnodor.module.shoot.data.bean.ProdVideoMonthListBean;
import com.ralnodor.module.shoot.data.model.VideoProdGroupModel;
import com.ralnodor.module.shoot.data.model.VideoTitleGroupListModel;
import com.ralnodor.module.shoot.data.model.VideoTitleGroupModel;
import com.ralnodor.module.shoot.data.model.VideoTitleGroupSingleModel;
import com.ralnodor.module.shoot.utils.ProdVideoHelper;

import java.util.ArrayList;
import java.util.List;

public class MapperUtils {

    /**
     * Expects non-null day and video lists, since the for-each loops read them directly; a month
     * whose days hold no videos at all is skipped and gets no group.
     */
    static List<VideoProdGroupModel> mapperYearGroup(List<ProdVideoMonthListBean.MonthsBean> monthList) {
        final List<VideoProdGroupModel> groups = new ArrayList<>();

        List<ProdVideoItemBean> itemGroup;
        String date;
        for (ProdVideoMonthListBean.MonthsBean month : monthList) {
            date = month.getMonth();
            int monthCount = month.getCount();
            List<ProdVideoMonthListBean.DaysBean> daysBeans = month.getDays();

            itemGroup = new ArrayList<>();
            for (ProdVideoMonthListBean.DaysBean day : daysBeans) {
                itemGroup.addAll(day.getVideos());
            }
            if (CheckUtils.isEmpty(itemGroup)) {
                continue;
            }

            // monthCount only presizes the list; the number of rows comes from the videos found.
            List<VideoTitleGroupModel> titleGroup = new ArrayList<>(monthCount);
            groups.add(new VideoProdGroupModel(date, monthCount, titleGroup));

            // rows of four items, the last row padded with null
            ProdVideoItemBean item1, item2, item3, item4;
            int size = itemGroup.size();
            // With 6 items div is 1, so i=0 takes items 0 to 3 and i=1 takes items 4 and 5 plus
            // two nulls. With 8 items div is 2, and i=2 starts at index 8, so the continue drops
            // that empty row.
            int div = size / 4;
            for (int i = 0; i <= div; i++) {
                boolean title = i == 0;
                int index = i * 4;

                if (index < size) {
                    item1 = itemGroup.get(index);
                } else {
                    continue;
                }

                if (++index < size) {
                    item2 = itemGroup.get(index);
                } else {
                    item2 = null;
                }

                if (++index < size) {
                    item3 = itemGroup.get(index);
                } else {
                    item3 = null;
                }

                if (++index < size) {
                    item4 = itemGroup.get(index);
                } else {
                    item4 = null;
                }

                titleGroup.add(new VideoTitleGroupListModel(title, date, new ProdVideoItemBean[]{item1, item2, item3, item4}));
            }
        }

        return groups;
    }

    static List<VideoProdGroupModel> mapperMonthGroup(List<ProdVideoMonthListBean.MonthsBean> monthList) {
        final List<VideoProdGroupModel> groups = new ArrayList<>();

        for (ProdVideoMonthListBean.MonthsBean month : monthList) {
            String monthStr = month.getMonth();
            int monthCount = month.getCount();
            List<ProdVideoMonthListBean.DaysBean> daysBeans = month.getDays();
            // Unlike mapperYearGroup, a month is kept when it has days whose video lists are all
            // empty, giving a group with no rows.
            if (CheckUtils.isEmpty(daysBeans)) {
                continue;
            }

            List<VideoTitleGroupModel> titleGroup = new ArrayList<>(monthCount);
            groups.add(new VideoProdGroupModel(monthStr, monthCount, titleGroup));

            int daysSize = daysBeans.size();
            for (int i = 0; i < daysSize; i++) {
                ProdVideoMonthListBean.DaysBean dayBean = daysBeans.get(i);

                String dateStr = dayBean.getDate();
                List<ProdVideoItemBean> videos = dayBean.getVideos();
                if (CheckUtils.isEmpty(videos)) {
                    continue;
                }

                // A single video gets its own row flagged as title, whatever its orientation.
                if (videos.size() == 1) {
                    ProdVideoItemBean item = videos.get(0);
                    titleGroup.add(new VideoTitleGroupSingleModel(true, dateStr, item));
                    continue;
                }

                int videoSize = videos.size();
                for (int ii = 0; ii < videoSize; ii++) {
                    // Because ii also advances when a pair is taken, only the day's first row is
                    // flagged as title.
                    boolean headTitle = ii == 0;

                    // landscape videos take a full row, portrait ones are paired
                    ProdVideoItemBean itemA = videos.get(ii);
                    if (ProdVideoHelper.isLandscape(itemA)) {
                        titleGroup.add(new VideoTitleGroupSingleModel(headTitle, dateStr, itemA));
                        continue;
                    }

                    ProdVideoItemBean itemB;
                    if (++ii < videoSize) {
                        itemB = videos.get(ii);
                    } else {
                        itemB = null;
                    }

                    // A landscape partner is stepped back so the next pass gives it its own row,
                    // leaving [itemA, null]. At the end of the list itemB is null, and either
                    // branch gives [itemA, null]. For P,P,L,P the rows are [P,P] as title, L
                    // alone, then [P,null].
                    if (ProdVideoHelper.isLandscape(itemB)) {
                        --ii;
                        titleGroup.add(new VideoTitleGroupListModel(headTitle, dateStr, new ProdVideoItemBean[]{itemA, null}));
                    } else {
                        titleGroup.add(new VideoTitleGroupListModel(headTitle, dateStr, new ProdVideoItemBean[]{itemA, itemB}));
                    }
                }
            }
        }

        return groups;
    }

}
