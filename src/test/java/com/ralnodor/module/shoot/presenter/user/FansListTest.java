/*
 * Tests my fans list. openMyFans opens my page, waits for the fans item to be enabled, taps it and
 * builds UserFansViewAty from the started intent. row looks up a fan's row among the attached
 * children by nickname. One test follows a fan back and checks both the row's label and, through
 * followsHunter, the server. The other has 25 new accounts follow user 1, scrolls to the end and
 * checks that the list holds as many fan rows as the server's fans count.
 */
package com.ralnodor.module.shoot.presenter.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnodor.component.user.UserEnvManager;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.presenter.ScreenSteps;
import com.ralnodor.module.shoot.presenter.user.fan.UserFansViewAty;
import com.ralnodor.test.AppStart;
import com.ralnodor.test.Accounts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** My fans (user/operate), opened from the fans count of my page: follow a fan back. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FansListTest {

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

    /**
     * Asks the server whether the logged-in user follows user "3".
     */
    private static boolean followsHunter() throws Exception {
        EnvManager envManager = EnvManager.getEnvManager();
        return envManager.getUserApi()
                .fetchUserOtherInfo(envManager.getUserEnvManager().getEnvToken(), "3").execute().body().isFollow();
    }

    /** The row of the fan with this nickname, or null while it is not shown. */
    private static View row(RecyclerView recycler, String nickname) {
        // Only attached children are searched, so a fan scrolled off screen or not loaded yet also
        // gives null.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            TextView name = recycler.getChildAt(i).findViewById(R.id.tv_item_user_name);
            if (name != null && nickname.contentEquals(name.getText())) return recycler.getChildAt(i);
        }
        return null;
    }

    /** My fans list, opened from the fans count of my page. */
    private UserFansViewAty openMyFans() throws Exception {
        AppCompatActivity mine = UserSession.openMinePage();
        View fans = mine.findViewById(R.id.layout_item_user_fans);
        // The tap is made only once the fans item is enabled, since a tap before that would not
        // open the list.
        AppStart.await(fans::isEnabled);
        fans.performClick();
        return Robolectric.buildActivity(UserFansViewAty.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void followsAFanBack() throws Exception {
        Accounts.login("13800000001");
        UserFansViewAty activity = openMyFans();

        RecyclerView recycler = activity.findViewById(R.id.recycler_container);
        // Both nicknames must be shown, so the labels below are read from loaded rows.
        AppStart.await(() -> row(recycler, "路边摊猎人") != null && row(recycler, "阿木") != null);
        assertEquals("我的粉丝", ((TextView) ((ViewGroup) activity.findViewById(R.id.layout_toolbar_center))
                .getChildAt(0)).getText().toString());
        TextView mutual = row(recycler, "阿木").findViewById(R.id.tv_item_user_operate);
        assertEquals("互相关注", mutual.getText().toString());
        TextView followBack = row(recycler, "路边摊猎人").findViewById(R.id.tv_item_user_operate);
        assertEquals("关注", followBack.getText().toString());
        // Not following yet, so the check after the tap cannot pass early.
        assertFalse(followsHunter());

        followBack.performClick();
        // The label and selected state change at once, before the server confirms the follow.
        assertEquals("已关注", followBack.getText().toString());
        assertTrue(followBack.isSelected());
        // The server change is waited for, because the tap's request completes on its own.
        AppStart.await(() -> {
            try {
                return followsHunter();
            } catch (Exception e) {
                // The lambda cannot throw the checked exception, so it is rethrown unchecked and
                // fails the test.
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void moreFansThanAPageAreListedOnceEach() throws Exception {
        // i runs from 10 to 34, so each of the 25 logins is distinct and of equal length.
        for (int i = 10; i < 35; i++) {
            Accounts.login("139000000" + i);
            // Each login follows user 1, which makes more fans than a single page holds.
            EnvManager.getEnvManager().getUserApi().operateFollowUser(UserEnvManager.getUserEnvManager().getEnvToken(), 1).execute();
        }
        Accounts.login("13800000001");
        int fansNumber = EnvManager.getEnvManager().getUserApi()
                .fetchUserOtherInfo(UserEnvManager.getUserEnvManager().getEnvToken(), "1").execute().body().getFans_number();
        RecyclerView recycler = openMyFans().findViewById(R.id.recycler_container);
        // Waits for the first page, either the known fan or more than five rows.
        AppStart.await(() -> row(recycler, "阿木") != null || recycler.getChildCount() > 5);
        for (int i = 0; i < 3; i++) {
            // Repeated so that each page loaded at the end gets its own scroll.
            ScreenSteps.scrollToEnd(recycler);
        }
        int rows = 0;
        // Only items of item 0's view type are counted, which leaves out rows of other types such
        // as a footer. If the same fan were listed twice, the count would exceed the fans number.
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            if (recycler.getAdapter().getItemViewType(i) == recycler.getAdapter().getItemViewType(0)) rows++;
        }
        assertEquals(fansNumber, rows);
    }
}
