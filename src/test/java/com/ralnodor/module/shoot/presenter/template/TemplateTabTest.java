package com.ralnodor.module.shoot.presenter.template;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.event.init.InitTemplateHomeEvent;
import com.ralnodor.module.shoot.presenter.template.tab.TemplateTabViewFrag;
import com.ralnodor.test.AppStart;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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

    static List<String> texts(View view, int id) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.getId() == id) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(texts(group.getChildAt(i), id));
            }
        }
        return texts;
    }

    /** Clicks, then lets the click debouncers (static, app-wide) enable clicks again. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    static TemplateTabViewFrag openTabs() throws InterruptedException {
        EventBus.getDefault().postSticky(new InitTemplateHomeEvent());
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        TemplateTabViewFrag frag = new TemplateTabViewFrag();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, frag).commitNow();
        AppStart.await(() -> texts(frag.getView(), R.id.tv_item_name).size() > 0);
        return frag;
    }

    @Test
    public void tabsAndTheFirstTabsTemplatesAreListed() throws Exception {
        TemplateTabViewFrag frag = openTabs();

        assertEquals(List.of("推荐", "美食", "探店"), texts(frag.getView(), R.id.text_visible));
        assertEquals(List.of("开箱美食", "周末聚餐"), texts(frag.getView(), R.id.tv_item_name));
    }

    @Test
    public void tabsAndTemplatesAreServedFromTheCacheWhenTheBackendIsGone() throws Exception {
        TemplateTabViewFrag online = openTabs();
        online.getFragmentManager().beginTransaction().remove(online).commitNow();
        AppStart.server.stop();
        AppStart.server = null;

        TemplateTabViewFrag frag = openTabs();

        assertEquals(List.of("推荐", "美食", "探店"), texts(frag.getView(), R.id.text_visible));
        assertEquals(List.of("开箱美食", "周末聚餐"), texts(frag.getView(), R.id.tv_item_name));
    }
}
