/*
 * Robolectric tests of the phone login screen opened through LoginSteps.openPhoneLogin. fetchCode
 * types PHONE, taps the action button and waits for page 1, the code page. typeCode only fills the
 * code field, and that alone leads to login without another tap. The tests check the token saved
 * under "user:auth_token" in "chileme-sp" against the server's user id, the refusal of an empty
 * number, the server's message for a wrong code, the resend countdown run on the main looper's
 * clock and the WeChat button.
 */
package com.ralnodor.module.shoot.presenter.login;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnodor.base.commonality.view.widget.FixedViewPager;
import com.ralnodor.component.user.UserEnvManager;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.event.result.ResultSuccessLoginEvent;
import com.ralnodor.module.shoot.presenter.login.phone.LoginViewAty;
import com.ralnodor.test.AppStart;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The phone login screen (login/phone): phone page, code page, resend timer, third-party buttons. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LoginViewAtyTest {

    private static final String PHONE = "13800000001";

    private Application app;
    private LoginViewAty activity;

    @Before
    public void setUp() throws Exception {
        app = AppStart.start();
        activity = LoginSteps.openPhoneLogin();
    }

    @After
    public void tearDown() throws Exception {
        AppStart.stop();
    }

    private TextView action() {
        return activity.findViewById(R.id.tv_action);
    }

    private int page() {
        // Page 0 is the phone input and page 1 the code input.
        return ((FixedViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem();
    }

    /** Types the phone number and asks for a code; returns once the code page shows. */
    private void fetchCode() throws InterruptedException {
        ((EditText) activity.findViewById(R.id.et_input_phone)).setText(PHONE);
        assertTrue(action().isEnabled());
        action().performClick();
        AppStart.await(() -> page() == 1);
    }

    private void typeCode(String code) {
        ((EditText) activity.findViewById(R.id.et_code_input)).setText(code);
    }

    @Test
    public void phoneLoginStoresTokenPostsLoginEventAndFinishes() throws Exception {
        fetchCode();
        // captchaOf gives the code the server issued for PHONE; typing it is enough for the screen
        // to log in and finish.
        typeCode(AppStart.server.captchaOf(PHONE));
        AppStart.await(() -> activity.isFinishing());

        assertNotNull(EventBus.getDefault().getStickyEvent(ResultSuccessLoginEvent.class));
        UserEnvManager user = UserEnvManager.getUserEnvManager();
        SharedPreferences preferences = app.getSharedPreferences("chileme-sp", Context.MODE_PRIVATE);
        assertEquals(user.getEnvToken(), preferences.getString("user:auth_token", null));
        // The stored token is sent back to /user/checkToken, and the user id it resolves to must
        // be the one kept in memory.
        assertEquals(user.getEnvUserId(), LoginSteps.userIdOfToken(user.getEnvToken()));
    }

    @Test
    public void emptyPhoneIsRefusedWithoutRequest() throws Exception {
        EditText phone = activity.findViewById(R.id.et_input_phone);
        // A seven-digit number keeps the action disabled, while the eleven digits of PHONE enable
        // it.
        phone.setText("1380000");
        assertFalse(action().isEnabled());
        phone.setText("");
        action().performClick();
        // Ten rounds of idling with 30 ms sleeps give a request time to come back, if one were
        // sent, before checking the page is still 0.
        for (int i = 0; i < 10; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }

        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(0, page());
    }

    @Test
    public void wrongCodeShowsServerMessageAndKeepsTheScreen() throws Exception {
        fetchCode();
        // Picks a code that surely differs from the issued one: 111111 if the real code is 000000,
        // else 000000.
        typeCode(AppStart.server.captchaOf(PHONE).equals("000000") ? "111111" : "000000");
        AppStart.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(activity.isFinishing());
        // A refused code leaves no token saved.
        assertNull(app.getSharedPreferences("chileme-sp", Context.MODE_PRIVATE).getString("user:auth_token", null));
    }

    @Test
    public void resendTimerCountsDownThenAllowsAnotherCode() throws Exception {
        fetchCode();
        // Right after the code is sent, the button shows 60s and is disabled.
        assertEquals("60s", action().getText().toString());
        assertFalse(action().isEnabled());

        // Advancing the clock 15 s moves the label from 60s to 45s.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals("45s", action().getText().toString());
        // The remaining 45 s end the countdown, and the button returns to its fetch-again text and
        // is enabled.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));

        assertEquals(activity.getString(R.string.shoot_action_fetch_again_phone_code), action().getText().toString());
        assertTrue(action().isEnabled());
    }

    @Test
    public void wechatLoginStoresTokenTheServerIssued() throws Exception {
        activity.findViewById(R.id.iv_item_wechat).performClick();
        AppStart.await(() -> activity.isFinishing());

        UserEnvManager user = UserEnvManager.getUserEnvManager();
        assertEquals(user.getEnvUserId(), LoginSteps.userIdOfToken(user.getEnvToken()));
        assertEquals(user.getEnvToken(), app.getSharedPreferences("chileme-sp", Context.MODE_PRIVATE)
                .getString("user:auth_token", null));
        assertNotNull(EventBus.getDefault().getStickyEvent(ResultSuccessLoginEvent.class));
    }
}
