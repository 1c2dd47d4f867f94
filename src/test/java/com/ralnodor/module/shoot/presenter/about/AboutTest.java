/*
 * Exercises the about screen reached from the settings button on the logged-in user's page. Each
 * test starts the app and logs in first. Every screen the test opens is built by hand from the
 * intent the previous screen started, because Robolectric records started activities instead of
 * launching them. The tests cover feedback stored by the server, logout clearing the session and
 * posting a sticky event, and copying the contact id to the clipboard.
 */
package com.ralnodor.module.shoot.presenter.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.ralnodor.component.user.UserEnvManager;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.event.result.ResultSuccessLogoutEvent;
import com.ralnodor.module.shoot.presenter.about.contact.AboutContactAty;
import com.ralnodor.module.shoot.presenter.about.feedback.AboutFeedBackViewAty;
import com.ralnodor.module.shoot.presenter.user.UserSession;
import com.ralnodor.stub.server.BackendServer;
import com.ralnodor.test.AppStart;
import com.ralnodor.test.Accounts;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

/** About (opened from the settings icon of my page): feedback to the server, log out, the contact's WeChat id. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AboutTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = AppStart.start();
        // The feedback test later enters this same number as its contact phone.
        Accounts.login("13800000001");
    }

    @After
    public void tearDown() throws Exception {
        // runs what the last tap posted (ButterKnife's debounce re-enables clicks for the next test)
        shadowOf(Looper.getMainLooper()).idle();
        // Stops the app after each test, so the next test starts it again.
        AppStart.stop();
    }

    private AboutViewAty openAbout() throws InterruptedException {
        AppCompatActivity mine = UserSession.openMinePage();
        View settings = mine.findViewById(R.id.layout_toolbar_right);
        // The click waits until the settings button is visible.
        AppStart.await(() -> settings.getVisibility() == View.VISIBLE);
        settings.performClick();
        // The about activity is built from the intent the click started.
        return Robolectric.buildActivity(AboutViewAty.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void feedbackIsStoredByTheServer() throws Exception {
        AboutViewAty about = openAbout();
        about.findViewById(R.id.tv_item_feedback).performClick();
        AboutFeedBackViewAty feedback = Robolectric.buildActivity(AboutFeedBackViewAty.class,
                shadowOf(about).getNextStartedActivity()).setup().get();
        View post = feedback.findViewById(R.id.layout_toolbar_right);

        ((EditText) feedback.findViewById(R.id.et_feedback_content)).setText("希望能加更多甜品模板");
        // Content alone is not enough: post stays disabled until the phone is filled in too.
        assertFalse(post.isEnabled());
        ((EditText) feedback.findViewById(R.id.et_feedback_phone)).setText("13800000001");
        assertTrue(post.isEnabled());
        post.performClick();

        // Submitting runs asynchronously, and the activity finishing marks that it has completed.
        AppStart.await(feedback::isFinishing);
        assertEquals("反馈已提交，谢谢", ShadowToast.getTextOfLatestToast());
        // The last stored feedback is the one this test sent.
        BackendServer.Feedback stored = AppStart.server.feedbacks().get(AppStart.server.feedbacks().size() - 1);
        assertEquals("13800000001", stored.phone());
        assertEquals("希望能加更多甜品模板", stored.content());
    }

    @Test
    public void logoutClearsTheSession() throws Exception {
        EnvManager envManager = EnvManager.getEnvManager();
        // A non-zero hint time is set first so that its reset to 0 on logout can be seen.
        envManager.getShootPersistManager().setLatestLoginHintTime(System.currentTimeMillis());
        AboutViewAty about = openAbout();

        about.findViewById(R.id.tv_item_log_out).performClick();

        // These checks follow the click with no waiting, so logout is expected to finish within
        // the click.
        assertTrue(about.isFinishing());
        assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
        UserEnvManager userEnvManager = UserEnvManager.getUserEnvManager();
        assertTrue(userEnvManager.isEmptyToken());
        assertNull(userEnvManager.getEnvToken());
        assertEquals(0L, envManager.getShootPersistManager().getLatestLoginHintTime());
        // The sticky event stays readable after it is posted, so it can be checked here.
        assertNotNull(EventBus.getDefault().getStickyEvent(ResultSuccessLogoutEvent.class));
    }

    @Test
    public void contactCopiesTheWeChatId() throws Exception {
        AboutViewAty about = openAbout();
        about.findViewById(R.id.tv_item_contact).performClick();
        AboutContactAty contact = Robolectric.buildActivity(AboutContactAty.class,
                shadowOf(about).getNextStartedActivity()).setup().get();

        // Tapping the card is expected to put the id on the clipboard as its first item and to
        // show the toast.
        contact.findViewById(R.id.iv_item_card).performClick();

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("example_support", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("成功复制", ShadowToast.getTextOfLatestToast());
    }
}
