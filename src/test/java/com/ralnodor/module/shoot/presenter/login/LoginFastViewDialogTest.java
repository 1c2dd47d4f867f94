/*
 * Robolectric tests of the quick-login sheet on a bare AppCompatActivity host whose theme is set
 * before setup. setUp opens the sheet and waits until it has a view. One test taps the phone
 * button and expects LoginViewAty to start. The other stops the host, posts a sticky phone-login
 * success while it is away and resumes it. It then expects the sheet to close, one
 * ResultSuccessLoginEvent to reach a registered subscriber and the sticky event to be removed.
 */
package com.ralnodor.module.shoot.presenter.login;

import android.app.Application;
import android.support.v7.app.AppCompatActivity;

import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.event.result.ResultSuccessLoginEvent;
import com.ralnodor.module.shoot.event.result.ResultSuccessLoginPhoneEvent;
import com.ralnodor.module.shoot.presenter.login.dialog.LoginFastViewDialog;
import com.ralnodor.module.shoot.presenter.login.phone.LoginViewAty;
import com.ralnodor.test.AppStart;
import com.ralnodor.test.Screen;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The quick-login bottom sheet as a screen of a logged-out user opens it (here on a plain host). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LoginFastViewDialogTest {

    private Application app;
    private ActivityController<AppCompatActivity> host;
    private LoginFastViewDialog sheet;

    @Before
    public void setUp() throws Exception {
        app = AppStart.start();
        host = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme has to be set before setup runs onCreate, so the views are inflated with
        // AppTheme.
        host.get().setTheme(R.style.AppTheme);
        host.setup();
        sheet = LoginFastViewDialog.create();
        sheet.open(host.get().getSupportFragmentManager(), LoginFastViewDialog.TAG);
        // Opening is not synchronous; the tests need the sheet's view.
        AppStart.await(() -> sheet.getView() != null);
    }

    @After
    public void tearDown() throws Exception {
        AppStart.stop();
    }

    @Test
    public void phoneButtonOpensPhoneLogin() {
        sheet.getView().findViewById(R.id.tv_dialog_title_right).performClick();

        Screen.startedActivity(LoginViewAty.class);
    }

    public static class Heard {
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void onEvent(ResultSuccessLoginEvent event) {
            events.add(event);
        }
    }

    @Test
    public void phoneLoginDoneWhileAwayClosesSheetAndTellsTheHost() throws Exception {
        Heard heard = new Heard();
        EventBus.getDefault().register(heard);
        // Stopping the host makes the success arrive while its screen is away, as when the phone
        // login screen is in front.
        host.pause().stop();
        // what the phone login screen posts when its login succeeds
        EventBus.getDefault().postSticky(new ResultSuccessLoginPhoneEvent());
        host.restart().resume();
        AppStart.await(() -> !sheet.isAdded());

        // Exactly one event must be relayed, and the sticky trigger must be consumed so it does
        // not fire again.
        assertEquals(1, heard.events.size());
        assertNull(EventBus.getDefault().getStickyEvent(ResultSuccessLoginPhoneEvent.class));
    }
}
