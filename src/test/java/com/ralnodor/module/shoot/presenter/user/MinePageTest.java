/*
 * Checks the mine page of a logged-in account against what the server reports. The first test
 * fetches the per-day video counts through the video API and sums them per month. It formats one
 * expected group title per month, newest first, then opens the page and polls the recycler until
 * the head and every group title are bound. The second test logs in an account with no works and
 * registers a listener on the default EventBus. It checks the single empty-state row and that
 * tapping it posts one template-choice event.
 */
package com.ralnodor.module.shoot.presenter.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.data.bean.VideoDateCountBean;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.event.result.ResultChooseTemplateEvent;
import com.ralnodor.test.AppStart;
import com.ralnodor.test.Accounts;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** My page (home page 2) of a logged-in user: the head counts and the works grouped by month; the empty state. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "h2000dp")
public class MinePageTest {

    /**
     * Starts the app environment before each test, and tearDown stops it again after.
     */
    @Before
    public void setUp() throws Exception {
        AppStart.start();
    }

    @After
    public void tearDown() throws Exception {
        // runs what the last tap posted (ButterKnife's debounce re-enables clicks for the next test)
        shadowOf(Looper.getMainLooper()).idle();
        // Stopped only after the looper has been drained, so callbacks posted by the test still
        // run in a live environment.
        AppStart.stop();
    }

    /**
     * Reads the current text of the view with this id. It throws ClassCastException if that view
     * is not a TextView, and NullPointerException if no view has the id.
     */
    private static String text(AppCompatActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCountsAndTheWorksByMonth() throws Exception {
        // Logs in before the page opens, so both the page's requests and the direct API call below
        // use this account's token.
        Accounts.login("13800000001");
        // the months the calendar counts of the server give, newest first: "2019年5月共创造3个美食视频"
        EnvManager envManager = EnvManager.getEnvManager();
        // A synchronous call with the current token. The body is used without a null check, so a
        // failed response fails the test with NullPointerException.
        List<VideoDateCountBean> days = envManager.getVideoApi()
                .fetchUserVideoDateCountList(envManager.getUserEnvManager().getEnvToken(), null).execute().body();
        // TreeMap keeps its keys in ascending order. With keys like "2019-05", string order is
        // also date order.
        Map<String, Integer> months = new TreeMap<>();
        for (VideoDateCountBean day : days) {
            // Groups days by the first seven characters of the date. For example, "2019-05-03"
            // with count 1 and "2019-05-20" with count 2 both merge into key "2019-05" with total
            // 3.
            months.merge(day.getDate().substring(0, 7), day.getCount(), Integer::sum);
        }
        List<String> expected = new ArrayList<>();
        for (Map.Entry<String, Integer> month : months.entrySet()) {
            // Inserting at index 0 while iterating in ascending order reverses the list, so it
            // ends newest month first. Key "2019-05" with 3 yields year 2019, month 5 (parsed from
            // "05") and count 3. The fixed locale keeps digit formatting independent of the
            // machine's default.
            expected.add(0, String.format(Locale.CHINA, "%d年%d月共创造%d个美食视频",
                    Integer.parseInt(month.getKey().substring(0, 4)), Integer.parseInt(month.getKey().substring(5)), month.getValue()));
        }

        // Opens the page and posts the sticky init event that starts its loading.
        AppCompatActivity activity = UserSession.openMinePage();
        RecyclerView recycler = activity.findViewById(R.id.recycler_container);
        List<String> shown = new ArrayList<>();
        // Polls until the user name is bound and the number of group titles equals the number of
        // expected months. The list is cleared on every poll so titles are not counted twice. Only
        // children currently attached to the recycler are counted, so every group row must fit on
        // the tall h2000dp screen set in @Config.
        AppStart.await(() -> {
            shown.clear();
            for (int i = 0; i < recycler.getChildCount(); i++) {
                TextView title = recycler.getChildAt(i).findViewById(R.id.tv_item_group_title);
                // Rows that have no group title view are skipped.
                if (title != null) shown.add(title.getText().toString());
            }
            return "小橙".equals(text(activity, R.id.tv_item_user_name)) && shown.size() == expected.size();
        });

        assertEquals("爱吃也爱拍", text(activity, R.id.tv_item_user_signature));
        assertEquals("6", text(activity, R.id.tv_item_user_praise_number));
        assertEquals("3", text(activity, R.id.tv_item_user_like_number));
        assertEquals("3", text(activity, R.id.tv_item_user_fans_number));
        assertEquals("1", text(activity, R.id.tv_item_user_follow_number));
        // The fans entry must be enabled once the head is bound.
        assertTrue(activity.findViewById(R.id.layout_item_user_fans).isEnabled());
        // Cross-checks the seeded server data itself: the monthly totals add up to 4 works.
        assertEquals(4, months.values().stream().mapToInt(Integer::intValue).sum());
        // Compares order as well as text, so the page must list months newest first.
        assertEquals(expected, shown);
        // With works present, the date group head is shown and the upload prompt is hidden; the
        // empty-state test expects the date group gone.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_head_date_group).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_head_upload).getVisibility());
    }

    /** Receives what my page posts to the home screen. */
    public static class HomeListener {
        /**
         * With the default POSTING thread mode, an event posted during the click is added before
         * performClick returns. The assertion right after the click relies on this.
         */
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void onEvent(ResultChooseTemplateEvent event) {
            events.add(event);
        }
    }

    @Test
    public void withoutWorksTheEmptyStateLeadsToTheTemplates() throws Exception {
        // A different seeded account whose list is expected to hold only the empty row.
        Accounts.login("13900000009");
        HomeListener home = new HomeListener();
        // Registered before the page opens, so an event posted at any point during the test is
        // caught.
        EventBus.getDefault().register(home);
        AppCompatActivity activity = UserSession.openMinePage();
        RecyclerView recycler = activity.findViewById(R.id.recycler_container);
        // Waits for exactly one child that contains the empty layout, meaning the list now shows
        // its empty state.
        AppStart.await(() -> recycler.getChildCount() == 1
                && recycler.getChildAt(0).findViewById(R.id.layout_empty_group) != null);

        View empty = recycler.getChildAt(0);
        assertEquals("去拍摄", ((TextView) empty.findViewById(R.id.tv_empty_action)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_head_date_group).getVisibility());
        // Tapping the empty state must post exactly one template-choice event.
        empty.findViewById(R.id.layout_empty_group).performClick();
        assertEquals(1, home.events.size());
    }
}
