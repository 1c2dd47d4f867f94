/*
 * Drives EnvProdGroupMonthMediatorManager against a loopback server whose replies are keyed by
 * direction and date. It checks how one chosen month splits into a down control that pages older
 * months and an up control that pages newer ones. The test calls restTimeLine with the chosen
 * month, then reset on the down control, before any request. Each reply's start and end months
 * give the dates of the next requests in that reply's direction, and an empty end finishes that
 * direction. A group control registered afterwards is checked to hand back every loaded month,
 * newest first.
 */
package com.ralnodor.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.ralnodor.base.network.page.PageCallback;
import com.ralnodor.base.network.page.PageRequestControl;
import com.ralnodor.component.user.UserEnvManager;
import com.ralnodor.module.shoot.data.api.VideoApi;
import com.ralnodor.module.shoot.data.bean.ProdVideoMonthListBean;
import com.ralnodor.module.shoot.data.model.VideoProdModel;
import com.ralnodor.module.shoot.data.runtime.EnvProdGroupMonthMediatorManager;
import com.ralnodor.test.LoopbackServer;
import com.ralnodor.test.AppStart;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The works of "mine", grouped by month, paged down (older) and up (newer) from a chosen month. */
@RunWith(RobolectricTestRunner.class)
public class ProdMonthPagingTest {

    /**
     * Builds one month of a reply: a single day, the 3rd, holding one video whose id also appears
     * in its name and url, so each page can be checked by id alone.
     */
    private static Map<String, Object> month(String month, int id) {
        Map<String, Object> video = Map.of("id", id, "name", "v" + id + ".mp4", "video_url", "http://v/" + id);
        Map<String, Object> day = Map.of("date", month + "-03", "videos", List.of(video));
        return Map.of("month", month, "count", 1, "days", List.of(day));
    }

    /**
     * Wraps months in the server's reply triple: code 0, an empty message, and a body whose start
     * and end months bound the page.
     */
    private static Object[] page(String start, String end, Map<?, ?>... months) {
        return new Object[]{0, "", Map.of("start", start, "end", end, "months", List.of(months))};
    }

    /** Records the ids of each delivered page and the last end state. */
    private static class Recorder implements PageCallback<VideoProdModel> {
        final List<List<Integer>> pages = new ArrayList<>();
        /**
         * Stays null until the first onResponseEnd, which lets the first wait below tell when the
         * up control has been told about the first down page.
         */
        Boolean end;

        @Override
        public void onEnqueueStart(boolean isFirst) {
        }

        @Override
        public void onEnqueueFinish(boolean isFirst) {
        }

        @Override
        public void onResponseSuccess(boolean isFirst, List<VideoProdModel> data) {
            List<Integer> ids = new ArrayList<>();
            for (VideoProdModel model : data) {
                ids.add(model.getId());
            }
            pages.add(ids);
        }

        @Override
        public void onResponseEnd(boolean isEnd) {
            end = isEnd;
        }

        @Override
        public void onResponseFail(boolean isFirst, Throwable error) {
            // Turns any failure, such as the default reply to an unexpected key, into an
            // AssertionError.
            throw new AssertionError(error);
        }
    }

    @Test
    public void pagesDownThenUpAroundTheChosenMonth() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences preferences = app.getSharedPreferences("chileme-sp", Context.MODE_PRIVATE);
        // A stored user id and token make the user environment start logged in; the token appears
        // as t1 in the recorded request urls.
        preferences.edit().putString("user:latest_user_id", "7").putString("user:auth_token", "t1").commit();
        try (LoopbackServer server = new LoopbackServer()) {
            // Each of the three expected requests gets its own reply: down 2019-06 gives June and
            // May with end 2019-04, down 2019-04 gives April and an empty end, and up 2019-08
            // gives August and July and an empty end; any other key gets code 1.
            server.json("/user/", q -> {
                String key = q.get("direction") + " " + q.get("date");
                switch (key) {
                    case "down 2019-06":
                        return page("2019-08", "2019-04", month("2019-06", 6), month("2019-05", 5));
                    case "down 2019-04":
                        return page("2019-04", "", month("2019-04", 4));
                    case "up 2019-08":
                        return page("2019-08", "", month("2019-08", 8), month("2019-07", 7));
                    default:
                        return new Object[]{1, "unexpected " + key, null};
                }
            });
            UserEnvManager userEnvManager = UserEnvManager.getUserEnvManager();
            userEnvManager.initEnvironment(app, preferences, server.retrofit(userEnvManager));
            VideoApi videoApi = server.retrofit(userEnvManager).create(VideoApi.class);
            EnvProdGroupMonthMediatorManager manager = new EnvProdGroupMonthMediatorManager(videoApi, userEnvManager, app.getCacheDir());

            // Sets 2019-06 as the chosen month, which becomes the date of the first down request.
            manager.restTimeLine("2019-06");
            PageRequestControl<VideoProdModel> down = manager.getDownProdModelRequestControl();
            PageRequestControl<VideoProdModel> up = manager.getUpProdModelRequestControl();
            Recorder downPages = new Recorder();
            Recorder upPages = new Recorder();
            down.registerCallback(downPages);
            up.registerCallback(upPages);
            down.reset();

            down.request();
            // Waits for the first down page and for the up control's end flag, which is set from
            // the same reply; it is false here, and the later up request uses that reply's start,
            // 2019-08, as its date.
            AppStart.await(() -> downPages.pages.size() == 1 && upPages.end != null);
            assertEquals(false, upPages.end);
            // The second down request takes the previous reply's end, 2019-04, as its date; the
            // empty end in its reply finishes the down direction.
            down.request();
            AppStart.await(() -> downPages.pages.size() == 2);
            up.request();
            AppStart.await(() -> upPages.pages.size() == 1);

            // Each page keeps the order the server sent, with the newest month first.
            assertEquals(List.of(List.of(6, 5), List.of(4)), downPages.pages);
            assertEquals(List.of(List.of(8, 7)), upPages.pages);
            assertTrue(down.isEndRequest());
            assertTrue(up.isEndRequest());
            // Every request carries the token, the date, the direction and limit=24, in this order
            // of calls.
            assertEquals(List.of("/user//worksMonth?token=t1&date=2019-06&direction=down&limit=24",
                    "/user//worksMonth?token=t1&date=2019-04&direction=down&limit=24",
                    "/user//worksMonth?token=t1&date=2019-08&direction=up&limit=24"), server.requests);

            // a month list opened later gets every loaded month, the newer ones first
            List<String> months = new ArrayList<>();
            // The assertion right after registration has no wait, so the loaded months are
            // delivered during registerCallback itself.
            manager.getDownProdGroupRequestControl().registerCallback(new PageCallback<ProdVideoMonthListBean.MonthsBean>() {
                @Override
                public void onEnqueueStart(boolean isFirst) {
                }

                @Override
                public void onEnqueueFinish(boolean isFirst) {
                }

                @Override
                public void onResponseSuccess(boolean isFirst, List<ProdVideoMonthListBean.MonthsBean> data) {
                    for (ProdVideoMonthListBean.MonthsBean month : data) {
                        months.add(month.getMonth());
                    }
                }

                @Override
                public void onResponseEnd(boolean isEnd) {
                }

                @Override
                public void onResponseFail(boolean isFirst, Throwable error) {
                }
            });
            // The up months 2019-08 and 2019-07 come before the down months 2019-06, 2019-05 and
            // 2019-04, which gives one newest-first run around the chosen month.
            assertEquals(List.of("2019-08", "2019-07", "2019-06", "2019-05", "2019-04"), months);
        }
    }
}
