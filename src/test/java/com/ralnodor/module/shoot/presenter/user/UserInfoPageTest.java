package com.ralnodor.module.shoot.presenter.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.data.bean.UserInfoBean;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.presenter.user.info.UserInfoGroupAty;
import com.ralnodor.test.AppStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** Another user's page (user/info): the profile head from /user/other, follow and unfollow from its button. */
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
        AppStart.stop();
    }

    /** Seeded user 3 (路边摊猎人) as user 1 sees it, straight from the server. */
    private static UserInfoBean hunterOnServer() throws Exception {
        EnvManager envManager = EnvManager.getEnvManager();
        return envManager.getUserApi()
                .fetchUserOtherInfo(envManager.getUserEnvManager().getEnvToken(), "3").execute().body();
    }

    @Test
    public void followAndUnfollowFromTheHead() throws Exception {
        UserSession.login("13800000001");
        UserInfoGroupAty.start(app, 3);
        Intent intent = shadowOf(app).getNextStartedActivity();
        UserInfoGroupAty activity = Robolectric.buildActivity(UserInfoGroupAty.class, intent).setup().get();

        AppStart.await(() -> {
            TextView name = activity.findViewById(R.id.tv_item_user_name);
            return name != null && "路边摊猎人".contentEquals(name.getText());
        });
        TextView operate = activity.findViewById(R.id.tv_item_user_operate);
        assertEquals("关注", operate.getText().toString());
        assertFalse(hunterOnServer().isFollow());

        operate.performClick();
        assertEquals("已关注", operate.getText().toString());
        AppStart.await(() -> {
            try {
                return hunterOnServer().isFollow();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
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
}
