package com.ralnodor.module.shoot.presenter.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.haibin.calendarview.CalendarView;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.data.bean.VideoDateCountBean;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.test.AppStart;
import com.ralnodor.test.Accounts;

import java.time.Duration;
import java.time.LocalDate;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** The calendar of my page: only a day with works is taken, and it brings the list to that day. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MineCalendarTest {

    @Before
    public void setUp() throws Exception {
        AppStart.start();
    }

    @After
    public void tearDown() throws Exception {
        // runs what the last tap posted (ButterKnife's debounce re-enables clicks for the next test)
        shadowOf(Looper.getMainLooper()).idle();
        AppStart.stop();
    }

    /** Taps a day of the shown month as a finger does. */
    private static void tapDay(CalendarView calendarView, LocalDate day) {
        View monthView = calendarView.getChildAt(0);
        // drawn once, as on screen, so the month view knows its cell size
        monthView.draw(new Canvas(Bitmap.createBitmap(monthView.getWidth(), monthView.getHeight(), Bitmap.Config.ARGB_8888)));
        // weeks start on Sunday
        int cell = day.withDayOfMonth(1).getDayOfWeek().getValue() % 7 + day.getDayOfMonth() - 1;
        float cellWidth = monthView.getWidth() / 7f;
        // rows of calendar_height (46dp in the layout)
        float cellHeight = 46 * monthView.getResources().getDisplayMetrics().density;
        float x = (cell % 7 + 0.5f) * cellWidth;
        float y = (cell / 7 + 0.5f) * cellHeight;
        long time = SystemClock.uptimeMillis();
        monthView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        monthView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aDayWithWorksBringsTheListToIt() throws Exception {
        Accounts.login("13800000001");
        EnvManager envManager = EnvManager.getEnvManager();
        List<VideoDateCountBean> days = envManager.getVideoApi()
                .fetchUserVideoDateCountList(envManager.getUserEnvManager().getEnvToken(), null).execute().body();
        LocalDate oldest = LocalDate.parse(days.get(0).getDate());
        AppCompatActivity activity = UserSession.openMinePage();
        TextView headDate = activity.findViewById(R.id.tv_head_date);
        AppStart.await(() -> headDate.getText().length() > 0);
        String newest = headDate.getText().toString();

        activity.findViewById(R.id.container_date).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View calendar = activity.findViewById(R.id.layout_calendar);
        assertEquals(View.VISIBLE, calendar.getVisibility());
        assertEquals(newest.substring(0, 7), ((TextView) activity.findViewById(R.id.tv_calendar_head_date)).getText().toString());
        CalendarView calendarView = activity.findViewById(R.id.calendarView);
        // swipes back to the month of the oldest work
        calendarView.scrollToCalendar(oldest.getYear(), oldest.getMonthValue(), oldest.getDayOfMonth());

        LocalDate noWorks = oldest.getDayOfMonth() == 1 ? oldest.plusDays(1) : oldest.withDayOfMonth(1);
        tapDay(calendarView, noWorks);
        assertEquals(View.VISIBLE, calendar.getVisibility());
        assertEquals(newest, headDate.getText().toString());

        tapDay(calendarView, oldest);
        assertEquals(View.GONE, calendar.getVisibility());
        // the list has moved down to the oldest day (the last rows: the header then shows the first visible day)
        RecyclerView recycler = activity.findViewById(R.id.recycler_container);
        assertTrue(((LinearLayoutManager) recycler.getLayoutManager()).findFirstVisibleItemPosition() > 0);
        assertEquals(recycler.getAdapter().getItemCount() - 1,
                ((LinearLayoutManager) recycler.getLayoutManager()).findLastVisibleItemPosition());
        boolean shown = false;
        for (int i = 0; i < recycler.getChildCount(); i++) {
            TextView title = recycler.getChildAt(i).findViewById(R.id.tv_item_title);
            shown |= title != null && String.format("%02d", oldest.getDayOfMonth()).contentEquals(title.getText());
        }
        assertTrue(shown);
        assertTrue(headDate.getText().toString().compareTo(newest) < 0);
    }
}
