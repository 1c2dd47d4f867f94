package com.ralnodor.module.shoot.data.bean;

import java.util.List;

/**
 * Works grouped by month and day, between the start and end dates of the page.
 */
public class ProdVideoMonthListBean {

    private String start;
    private String end;
    private List<MonthsBean> months;

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public List<MonthsBean> getMonths() {
        return months;
    }

    /**
     * One month: its works count and its days.
     */
    public static class MonthsBean {

        private String month;
        private int count;
        private List<DaysBean> days;

        public String getMonth() {
            return month;
        }

        public int getCount() {
            return count;
        }

        public List<DaysBean> getDays() {
            return days;
        }

    }

    /**
     * One day and the videos of that day.
     */
    public static class DaysBean {

        private String date;
        private List<ProdVideoItemBean> videos;

        public String getDate() {
            return date;
        }

        public List<ProdVideoItemBean> getVideos() {
            return videos;
        }

    }

}
