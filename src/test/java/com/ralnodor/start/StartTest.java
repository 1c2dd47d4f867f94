/*
 * Covers the launch path. It checks the launcher finishing into the home screen with the guide
 * overlay, the update dialog when the stored version code is older, and the mine tab asking for a
 * login first. Every activity is opened through open, which keeps its controller so tearDown can
 * destroy all screens before AppStart.stop. openHome also asserts that the recorded intent targets
 * the home activity.
 */
package com.ralnodor.start;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.ralnodor.base.commonality.view.widget.FixedViewPager;
import com.ralnodor.chileme.IntroAty;
import com.ralnodor.module.shoot.presenter.login.phone.LoginViewAty;
import com.ralnodor.test.Accounts;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.presenter.home.HomeViewAty;
import com.ralnodor.module.shoot.presenter.home.guide.GuideFrag;
import com.ralnodor.test.AppStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The program's start: the real Application, the launcher, the update dialog after an upgrade, the home screen. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartTest {

    private Application app;
    /**
     * Controllers of every screen opened in the current test, kept in opening order.
     */
    private final java.util.List<org.robolectric.android.controller.ActivityController<?>> screens = new java.util.ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = AppStart.start();
    }

    @After
    public void tearDown() throws Exception {
        // the screens' presenters leave the shared managers when their screens end
        for (org.robolectric.android.controller.ActivityController<?> screen : screens) screen.pause().stop().destroy();
        AppStart.stop();
    }

    /**
     * Builds, sets up and records the activity; with a null intent, Robolectric builds a default
     * intent for the class.
     */
    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        org.robolectric.android.controller.ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    private HomeViewAty openHome(Intent intent) {
        // Fails with a clear message if the launcher started anything other than home, before any
        // activity is built.
        assertEquals(HomeViewAty.class.getName(), intent.getComponent().getClassName());
        return open(HomeViewAty.class, intent);
    }

    @Test
    public void firstStartReachesHomeWithTheGuide() throws Exception {
        IntroAty intro = open(IntroAty.class, null);
        // Waiting until the launcher is finishing before reading the next-started intent.
        AppStart.await(intro::isFinishing);

        HomeViewAty home = openHome(shadowOf(app).getNextStartedActivity());
        // The guide fragment is added asynchronously, so the test polls the overlay container for
        // it.
        AppStart.await(() -> home.getSupportFragmentManager().findFragmentById(R.id.layout_container_over) != null);

        Fragment guide = home.getSupportFragmentManager().findFragmentById(R.id.layout_container_over);
        assertTrue(guide instanceof GuideFrag);
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_container_over).getVisibility());
        // On first start the template tab is the selected one.
        assertTrue(home.findViewById(R.id.layout_tab_template).isSelected());
    }

    @Test
    public void upgradeShowsTheVersionsAndCloseGoesHome() throws Exception {
        // installed version code 31 (1.2.3); the stored one is older
        app.getSharedPreferences("chileme-sp", Context.MODE_PRIVATE).edit().putInt("app:version_code", 30).commit();
        IntroAty intro = open(IntroAty.class, null);
        // Looks the dialog fragment up by the tag "TAG_DIALOG"; polling covers its asynchronous
        // commit.
        AppStart.await(() -> intro.getSupportFragmentManager().findFragmentByTag("TAG_DIALOG") != null);

        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog)
                ((android.support.v4.app.DialogFragment) intro.getSupportFragmentManager().findFragmentByTag("TAG_DIALOG")).getDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // The message must contain both version names and the release note; on failure the message
        // shows the full text.
        assertTrue(message, message.contains("1.0.0") && message.contains("1.2.3") && message.contains("新增模板收藏"));
        // The stored code is already updated to the installed 31 while the dialog is showing.
        assertEquals(31, app.getSharedPreferences("chileme-sp", Context.MODE_PRIVATE).getInt("app:version_code", 0));

        // The negative button closes the dialog, after which the launcher finishes and home is
        // started.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppStart.await(intro::isFinishing);
        assertNotNull(openHome(shadowOf(app).getNextStartedActivity()));
    }

    @Test
    public void theMineTabAsksForALoginFirstThenShowsTheMinePage() throws Exception {
        HomeViewAty home = open(HomeViewAty.class, null);
        FixedViewPager pager = home.findViewById(R.id.viewpager);

        home.findViewById(R.id.layout_tab_mine).performClick();
        // Without a login, tapping the mine tab starts the login screen and the pager stays on
        // item 0.
        assertEquals(LoginViewAty.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, pager.getCurrentItem());

        Accounts.login("13800000001");
        // Advances the main looper clock by one second, running what falls due in that span,
        // before tapping again.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        home.findViewById(R.id.layout_tab_mine).performClick();
        // The mine page is pager item 2.
        assertEquals(2, pager.getCurrentItem());
        assertTrue(home.findViewById(R.id.layout_tab_mine).isSelected());
    }
}
