/*
 * Opens the slide player in three ways and checks what its pages show. The first routes to "video"
 * with an InitPlayEvent for work 9. The second taps a cell in the square's grid. The third opens
 * the user's own work 6 and deletes it from the more sheet. Pages load asynchronously, so each
 * test waits with AppStart.await before reading texts through ScreenSteps.text. The delete test
 * also asks the backend whether the work is gone.
 */
package com.ralnodor.module.shoot.presenter.play;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.component.frag.ShareBottomDialogFrag;
import com.ralnodor.module.shoot.event.init.InitPlayEvent;
import com.ralnodor.module.shoot.event.init.InitProdMineEvent;
import com.ralnodor.module.shoot.event.init.InitProdSquareEvent;
import com.ralnodor.module.shoot.presenter.ScreenSteps;
import com.ralnodor.module.shoot.presenter.prod.ProdSquareViewFrag;
import com.ralnodor.module.shoot.presenter.prod.home.ProdHomeViewFrag;
import com.ralnodor.module.shoot.presenter.user.mine.UserMineViewFrag;
import com.ralnodor.test.AppStart;
import com.ralnodor.test.Accounts;
import com.ralnodor.test.Screen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

/** The slide player (route video: VideoPlayGroupAty with VideoPlaySlideViewFrag and the author's page). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class VideoPlaySlideTest {

    @Before
    public void setUp() throws Exception {
        ScreenSteps.start();
    }

    @After
    public void tearDown() throws Exception {
        AppStart.stop();
    }

    /**
     * Each adapter position in this list is one work's page.
     */
    private static RecyclerView pages(VideoPlayGroupAty player) {
        return player.findViewById(R.id.recycler_container);
    }

    @Test
    public void aWorkOpenedByIdIsShownAndItsAvatarSwipesToTheAuthor() throws Exception {
        // as a banner link /video?id=9 opens it (work 9: 小橙's 开箱一碗面, 3 likes, 5 comments)
        VideoPlayGroupAty player = ScreenSteps.navigate(VideoPlayGroupAty.class, "video",
                new InitPlayEvent(Constant.TYPE_SINGLE, 0, 0, 0, 9, true, true, 0, 0));
        RecyclerView pages = pages(player);
        // Binding happens after the work loads, so without this wait the holder at 272 could be
        // null.
        AppStart.await(() -> pages.findViewHolderForAdapterPosition(0) != null);

        View page = pages.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("@小橙", ScreenSteps.text(page, R.id.tv_item_user_name));
        assertEquals("开箱一碗面", ScreenSteps.text(page, R.id.tv_item_content));
        assertEquals("3", ScreenSteps.text(page, R.id.tv_item_video_like));
        assertEquals("5", ScreenSteps.text(page, R.id.tv_item_video_comment));

        ScreenSteps.click(page.findViewById(R.id.iv_item_user_avatar));
        // The avatar tap pages the outer ViewPager from item 0 to item 1, the author's page.
        assertEquals(1, ((ViewPager) player.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void aWorkTappedInTheSquareGridIsShownAmongTheGridsWorks() throws Exception {
        ProdSquareViewFrag square = ScreenSteps.showPage(ProdSquareViewFrag.class, new InitProdSquareEvent());
        // get() throws NoSuchElementException if the square has no ProdHomeViewFrag among its
        // child fragments.
        ProdHomeViewFrag home = (ProdHomeViewFrag) square.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ProdHomeViewFrag).findFirst().get();
        RecyclerView grid = home.getView().findViewById(R.id.recycler_container);
        // Position 2 must be bound before it can be tapped below.
        AppStart.await(() -> grid.findViewHolderForAdapterPosition(2) != null);

        // the third newest work: 团子's 第一次做蛋糕
        ScreenSteps.click(grid.findViewHolderForAdapterPosition(2).itemView);
        // Builds the activity that the grid tap started, so the player is opened from the grid's
        // own intent.
        VideoPlayGroupAty player = Screen.startedActivity(VideoPlayGroupAty.class);
        RecyclerView pages = pages(player);
        // Waits until the first page is the tapped work, not just any page. A page showing another
        // work would make the following assertions meaningless.
        AppStart.await(() -> pages.getChildCount() > 0
                && "第一次做蛋糕".equals(ScreenSteps.text(pages.getChildAt(0), R.id.tv_item_content)));
        assertEquals("@团子", ScreenSteps.text(pages.getChildAt(0), R.id.tv_item_user_name));
        // the player pages through the grid's list (9 works and its end line)
        assertEquals(10, pages.getAdapter().getItemCount());
    }

    @Test
    public void deletingAnOwnWorkRemovesIt() throws Exception {
        // 小橙 opens her work 6 (藏在小巷里的咖啡) from her own works (home page 2), as UserMinePresenter does
        Accounts.login("13800000001");
        // The own-works page is shown before the player is routed to with TYPE_MINE, the same
        // order a user reaches it in.
        ScreenSteps.showPage(UserMineViewFrag.class, new InitProdMineEvent());
        VideoPlayGroupAty player = ScreenSteps.navigate(VideoPlayGroupAty.class, "video",
                new InitPlayEvent(Constant.TYPE_MINE, 0, 0, 0, 0, false, true, null, 6));
        RecyclerView pages = pages(player);
        AppStart.await(() -> pages.getChildCount() > 0
                && "藏在小巷里的咖啡".equals(ScreenSteps.text(pages.getChildAt(0), R.id.tv_item_content)));

        // The more button shows ShareBottomDialogFrag; if it were not shown, the lookup would
        // return null and 315 would throw.
        ScreenSteps.click(pages.getChildAt(0).findViewById(R.id.iv_item_video_more));
        ShareBottomDialogFrag more = (ShareBottomDialogFrag) player.getSupportFragmentManager()
                .findFragmentByTag(ShareBottomDialogFrag.TAG);
        ScreenSteps.click(more.getView().findViewById(R.id.tv_item_delete));

        // The delete finishes the player, so the toast and backend checks wait until it is
        // finishing.
        AppStart.await(player::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // A 404 for id 6 shows the delete reached the server, not just the player's list.
        assertEquals(404, ScreenSteps.backendGet("/video/detail?id=6").get("status").getAsInt());
    }
}
