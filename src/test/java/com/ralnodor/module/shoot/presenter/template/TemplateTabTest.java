/*
 * Tests the template tab page, starting the program with AppStart.start before each test and
 * stopping it after. openTabs posts a sticky InitTemplateHomeEvent, adds a TemplateTabViewFrag to
 * the bare Host activity and waits for item names to appear, and the tests then read tab titles
 * and item names through the recursive views/texts search. The second-tab test starts from
 * IntroAty and reaches HomeViewAty instead, drawing frames with awaitDrawn so the pager's scroll
 * can finish. The cache test opens the tabs once online, stops AppStart.server and opens them
 * again, expecting the same lists.
 */
package com.ralnodor.module.shoot.presenter.template;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.event.init.InitTemplateHomeEvent;
import com.ralnodor.module.shoot.presenter.template.tab.TemplateTabViewFrag;
import com.ralnodor.chileme.IntroAty;
import com.ralnodor.module.shoot.presenter.home.HomeViewAty;
import com.ralnodor.test.AppStart;
import com.ralnodor.test.Screen;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import static org.robolectric.Shadows.shadowOf;

/** The template tabs and the first tab's templates, from the program's start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TemplateTabTest {

    /** Stands in for the home screen, which hosts the tab page as its page 0. */
    public static class Host extends AppCompatActivity {
    }

    @Before
    public void setUp() throws Exception {
        AppStart.start();
    }

    @After
    public void tearDown() throws Exception {
        AppStart.stop();
    }

    /**
     * The texts come out in the depth-first order of views, so the asserted lists follow layout
     * order. A subtree with no match gives an empty list.
     */
    static List<String> texts(View view, int id) {
        List<String> texts = new ArrayList<>();
        for (TextView text : views(view, id)) texts.add(text.getText().toString());
        return texts;
    }

    /**
     * Checks the view itself before its children, and children in index order. A null view passes
     * neither instanceof check and yields an empty list.
     */
    static List<TextView> views(View view, int id) {
        List<TextView> views = new ArrayList<>();
        if (view instanceof TextView && view.getId() == id) {
            views.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                views.addAll(views(group.getChildAt(i), id));
            }
        }
        return views;
    }

    /** Clicks, then lets the click debouncers (static, app-wide) enable clicks again. */
    static void click(View view) {
        view.performClick();
        // idleFor advances the paused main looper's clock by 300 ms and runs whatever falls due in
        // that time, so a following click is not swallowed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    static TemplateTabViewFrag openTabs() throws InterruptedException {
        // Posted before the fragment exists. EventBus keeps a sticky event, so it is still there
        // when the fragment is created.
        EventBus.getDefault().postSticky(new InitTemplateHomeEvent());
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        TemplateTabViewFrag frag = new TemplateTabViewFrag();
        // commitNow attaches the fragment synchronously, so getView is non-null as soon as this
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, frag).commitNow();
        // At least one item name means the first tab's templates have loaded and bound.
        AppStart.await(() -> texts(frag.getView(), R.id.tv_item_name).size() > 0);
        return frag;
    }

    @Test
    public void tabsAndTheFirstTabsTemplatesAreListed() throws Exception {
        TemplateTabViewFrag frag = openTabs();

        assertEquals(List.of("推荐", "美食", "探店"), texts(frag.getView(), R.id.text_visible));
        assertEquals(List.of("开箱美食", "周末聚餐"), texts(frag.getView(), R.id.tv_item_name));
    }

    /** The shown item names of the pager's page at this position, where its list laid them out inside the screen. */
    static List<String> laidOutNames(ViewPager pager, int position) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            int[] at = new int[2];
            page.getLocationOnScreen(at);
            if (page.getWidth() == 0 || page.getHeight() == 0 || page.getLeft() != position * pager.getWidth()
                    || at[0] != 0) continue;
            for (TextView name : views(page, R.id.tv_item_name)) {
                if (name.isShown() && name.getWidth() > 0 && name.getHeight() > 0) names.add(name.getText().toString());
            }
        }
        return names;
    }

    /** Runs the home screen until the condition holds, drawing a frame as a device's screen does (a pager scrolls while drawn). */
    static void awaitDrawn(Activity screen, BooleanSupplier condition) throws InterruptedException {
        View decor = screen.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so the decor must already be laid out.
        Bitmap frame = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        com.ralnodor.test.Host.await(() -> {
            // A frame is drawn before every check because the pager's scroll moves forward only
            // while it is drawn.
            decor.draw(new Canvas(frame));
            return condition.getAsBoolean();
        });
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-xxhdpi")
    public void tappingTheSecondTabShowsItsTemplatesLaidOut() throws Exception {
        Activity intro = Robolectric.buildActivity(IntroAty.class).setup().get();
        // The intro screen has to finish before the home screen it started can be collected with
        // Screen.startedActivity.
        com.ralnodor.test.Host.await(intro::isFinishing);
        HomeViewAty home = Screen.startedActivity(HomeViewAty.class);
        // Page 0 has to be laid out before the tab tap, so the tap scrolls a settled pager.
        awaitDrawn(home, () -> laidOutNames(home.findViewById(R.id.viewpager), 0).size() > 0);
        // get() throws if the home screen holds no TemplateTabViewFrag, which fails the test.
        TemplateTabViewFrag frag = (TemplateTabViewFrag) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TemplateTabViewFrag).findFirst().get();
        TabLayout tabs = frag.getView().findViewById(R.id.scroll_view_tab);
        ViewPager pager = frag.getView().findViewById(R.id.viewpager);

        ((View) tabs.getTabAt(1).view).performClick();

        // Page 1 must show exactly these two names, in this order, inside the screen.
        awaitDrawn(home, () -> laidOutNames(pager, 1).equals(List.of("街头小吃", "甜品控")));
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    @Test
    public void tabsAndTemplatesAreServedFromTheCacheWhenTheBackendIsGone() throws Exception {
        TemplateTabViewFrag online = openTabs();
        // Removing the first fragment before stopping the server leaves a single tab page in the
        // Host for the second open.
        online.getFragmentManager().beginTransaction().remove(online).commitNow();
        AppStart.server.stop();
        AppStart.server = null;

        // With the server stopped and set to null, anything this open shows has to come from what
        // the first open stored.
        TemplateTabViewFrag frag = openTabs();

        assertEquals(List.of("推荐", "美食", "探店"), texts(frag.getView(), R.id.text_visible));
        assertEquals(List.of("开箱美食", "周末聚餐"), texts(frag.getView(), R.id.tv_item_name));
    }
}
