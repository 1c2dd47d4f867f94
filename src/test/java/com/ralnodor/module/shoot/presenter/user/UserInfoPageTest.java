/*
 * Opens user 3's info page while logged in as user 1 and checks the follow button against the
 * server. Each tap flips the button label at once. The test then polls the user API until the
 * server state follows, and checks the fan count after each change. The second test opens user 1's
 * own page. There the label first flips, a toast reports the refusal and the label returns.
 */
package com.ralnodor.module.shoot.presenter.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.data.bean.UserInfoBean;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.presenter.user.info.UserInfoGroupAty;
import com.ralnodor.test.AppStart;
import com.ralnodor.test.Accounts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

/** Another user's page (user/info): the profile head from /user/other, follow and unfollow from its button, undone when refused. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UserInfoPageTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = AppStart.start();
    }

    @After
    public void tearDown() throws Exception {
        // runs what the last tap posted (ButterKnife's debounce re-enables clicks for the next test)
        shadowOf(Looper.getMainLooper()).idle();
        AppStart.stop();
    }

    /** Seeded user 3 (路边摊猎人) as user 1 sees it, straight from the server. */
    private static UserInfoBean hunterOnServer() throws Exception {
        // Reads user 3's profile with user 1's token, so isFollow tells whether user 1 follows
        // user 3.
        EnvManager envManager = EnvManager.getEnvManager();
        return envManager.getUserApi()
                .fetchUserOtherInfo(envManager.getUserEnvManager().getEnvToken(), "3").execute().body();
    }

    @Test
    public void followAndUnfollowFromTheHead() throws Exception {
        Accounts.login("13800000001");
        // start only records the intent under Robolectric; the recorded intent is then built and
        // set up into a live activity.
        UserInfoGroupAty.start(app, 3);
        Intent intent = shadowOf(app).getNextStartedActivity();
        UserInfoGroupAty activity = Robolectric.buildActivity(UserInfoGroupAty.class, intent).setup().get();

        // The name view may not exist until the page content is inflated, so null counts as not
        // ready yet.
        AppStart.await(() -> {
            TextView name = activity.findViewById(R.id.tv_item_user_name);
            return name != null && "路边摊猎人".contentEquals(name.getText());
        });
        TextView operate = activity.findViewById(R.id.tv_item_user_operate);
        assertEquals("关注", operate.getText().toString());
        // The seeded data must start with user 1 not following user 3.
        assertFalse(hunterOnServer().isFollow());

        operate.performClick();
        // The label changes synchronously on the click, before the server answers.
        assertEquals("已关注", operate.getText().toString());
        // hunterOnServer throws checked exceptions that the polling lambda cannot throw. They are
        // wrapped in AssertionError so the test fails at once.
        AppStart.await(() -> {
            try {
                return hunterOnServer().isFollow();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Unfollowing below brings the count back to 0, so this single fan is user 1.
        assertEquals(1, (int) hunterOnServer().getFans_number());

        operate.performClick();
        assertEquals("关注", operate.getText().toString());
        AppStart.await(() -> {
            try {
                return !hunterOnServer().isFollow();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(0, (int) hunterOnServer().getFans_number());
    }

    @Test
    public void aRefusedFollowIsUndone() throws Exception {
        // my own page opened as another user's (e.g. from my work in the player): the server refuses
        Accounts.login("13800000001");
        // Opens user 1's page while logged in as user 1.
        UserInfoGroupAty.start(app, 1);
        UserInfoGroupAty activity = Robolectric.buildActivity(UserInfoGroupAty.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        AppStart.await(() -> {
            TextView name = activity.findViewById(R.id.tv_item_user_name);
            return name != null && "小橙".contentEquals(name.getText());
        });
        TextView operate = activity.findViewById(R.id.tv_item_user_operate);

        operate.performClick();
        // The label flips before the server's refusal arrives.
        assertEquals("已关注", operate.getText().toString());
        AppStart.await(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("不能关注自己", ShadowToast.getTextOfLatestToast());
        // Looks the view up again on every poll; the label must fall back once the refusal has
        // been handled.
        AppStart.await(() -> "关注".contentEquals(((TextView) activity.findViewById(R.id.tv_item_user_operate)).getText()));
    }
}
