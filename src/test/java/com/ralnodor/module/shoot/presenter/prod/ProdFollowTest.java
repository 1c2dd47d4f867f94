/*
 * Tests the square's follow tab for three users: one who follows someone, one logged out, and one
 * newly registered who follows nobody. openFollowTab shows the square and switches its ViewPager
 * to item 1. It then takes ProdFollowViewFrag from the square's child fragments and returns that
 * fragment's list. The first test checks the feed's order and that the avatar opens
 * UserInfoGroupAty. It also checks that a like changes the count and the flag at once, and on the
 * backend later. The other two read the single hint row, and the logged-out hint must open
 * LoginViewAty.
 */
package com.ralnodor.module.shoot.presenter.prod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.ralnodor.component.user.UserEnvManager;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.event.init.InitProdSquareEvent;
import com.ralnodor.module.shoot.presenter.ScreenSteps;
import com.ralnodor.module.shoot.presenter.login.phone.LoginViewAty;
import com.ralnodor.module.shoot.presenter.prod.follow.ProdFollowViewFrag;
import com.ralnodor.module.shoot.presenter.user.info.UserInfoGroupAty;
import com.ralnodor.test.AppStart;
import com.ralnodor.test.Accounts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** The follow feed: the square's second tab (ProdFollowViewFrag, /user/followVideos). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ProdFollowTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = ScreenSteps.start();
    }

    @After
    public void tearDown() throws Exception {
        AppStart.stop();
    }

    private RecyclerView openFollowTab() {
        ProdSquareViewFrag square = ScreenSteps.showPage(ProdSquareViewFrag.class, new InitProdSquareEvent());
        ((ViewPager) square.getView().findViewById(R.id.viewpager)).setCurrentItem(1);
        ProdFollowViewFrag follow = (ProdFollowViewFrag) square.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ProdFollowViewFrag).findFirst().get();
        return follow.getView().findViewById(R.id.recycler_container);
    }

    @Test
    public void followedUsersWorksAreListedAndALikeChangesCountAndFlag() throws Exception {
        // 阿木 follows 小橙, whose works are (newest first) 开箱一碗面, 藏在小巷里的咖啡, 阿婆的双皮奶, 湖边喝茶
        Accounts.login("13800000002");
        RecyclerView feed = openFollowTab();

        // The count of 5 is the four works named above plus one further row.
        AppStart.await(() -> feed.getAdapter().getItemCount() == 5);
        View first = feed.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("小橙", ScreenSteps.text(first, R.id.tv_item_user_name));
        assertEquals("开箱一碗面", ScreenSteps.text(first, R.id.tv_item_video_content));
        // the author's avatar opens the author's page
        ScreenSteps.click(first.findViewById(R.id.iv_item_user_avatar));
        // Only the started intent is read; the author's page is never built.
        assertEquals(UserInfoGroupAty.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // 阿婆的双皮奶 (work 4): liked by one other user, not by 阿木
        feed.scrollToPosition(2);
        // Scrolling alone does not bind position 2 at once, so the holder is awaited before
        // reading it.
        AppStart.await(() -> feed.findViewHolderForAdapterPosition(2) != null);
        View dessert = feed.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("阿婆的双皮奶", ScreenSteps.text(dessert, R.id.tv_item_video_content));
        View like = dessert.findViewById(R.id.tv_item_video_like);
        assertEquals("1", ScreenSteps.text(dessert, R.id.tv_item_video_like));
        // The selected state is the like flag: unselected means 阿木 has not liked this work.
        assertFalse(like.isSelected());

        ScreenSteps.click(like);
        // Asserted right after the click without waiting, so the count (1 + 1 = 2) and the flag
        // must change before the server answers.
        assertEquals("2", ScreenSteps.text(dessert, R.id.tv_item_video_like));
        assertTrue(like.isSelected());
        // The token is sent so that the backend reports "liked" for this user rather than
        // anonymously.
        String token = UserEnvManager.getUserEnvManager().getEnvToken();
        // Polls the server until it holds both the like and the count of 2.
        AppStart.await(() -> {
            JsonObject work = ScreenSteps.backendGet("/video/detail?id=4&token=" + token).getAsJsonObject("result");
            return work.get("liked").getAsBoolean() && work.get("good_number").getAsInt() == 2;
        });
    }

    @Test
    public void aLoggedOutUserSeesTheLoginHintThatOpensTheLogin() throws Exception {
        RecyclerView feed = openFollowTab();

        // The hint row may take a layout pass to appear, so its txt_empty_hint view is awaited.
        AppStart.await(() -> feed.findViewHolderForAdapterPosition(0) != null
                && feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_empty_hint) != null);
        View hint = feed.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("请登录后操作", ScreenSteps.text(hint, R.id.txt_empty_hint));

        ScreenSteps.click(hint);
        // The hint row itself is clickable and starts the login screen.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginViewAty.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aUserWhoFollowsNobodySeesTheEmptyState() throws Exception {
        // a first login registers a new user, who follows nobody yet
        Accounts.login("13800000009");
        RecyclerView feed = openFollowTab();

        AppStart.await(() -> feed.findViewHolderForAdapterPosition(0) != null
                && feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_empty_hint) != null);
        // A single row means no works at all, only the hint.
        assertEquals(1, feed.getAdapter().getItemCount());
        assertEquals("网络返回空数据", ScreenSteps.text(feed.findViewHolderForAdapterPosition(0).itemView, R.id.txt_empty_hint));
    }
}
