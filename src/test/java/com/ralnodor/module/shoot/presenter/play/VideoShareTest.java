/*
 * Opens work 9 in the slide player by route and checks that its share count starts at "0". It then
 * shares the work from the share button to WeChat friends. Both the page's count and the backend's
 * share_number must then reach 1.
 */
package com.ralnodor.module.shoot.presenter.play;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.component.frag.ShareBottomDialogFrag;
import com.ralnodor.module.shoot.event.init.InitPlayEvent;
import com.ralnodor.module.shoot.presenter.ScreenSteps;
import com.ralnodor.test.AppStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** Sharing a work from the slide player: ShareBottomDialogFrag, ThirdShareManager and the share SDK's stand-in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class VideoShareTest {

    @Before
    public void setUp() throws Exception {
        ScreenSteps.start();
    }

    @After
    public void tearDown() throws Exception {
        AppStart.stop();
    }

    @Test
    public void aShareToWechatFriendsCountsTheShare() throws Exception {
        VideoPlayGroupAty player = ScreenSteps.navigate(VideoPlayGroupAty.class, "video",
                new InitPlayEvent(Constant.TYPE_SINGLE, 0, 0, 0, 9, true, true, 0, 0));
        RecyclerView pages = player.findViewById(R.id.recycler_container);
        // The page binds only after the work loads, so the holder is awaited before 364 reads it.
        AppStart.await(() -> pages.findViewHolderForAdapterPosition(0) != null);
        View page = pages.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("0", ScreenSteps.text(page, R.id.tv_item_video_share));

        ScreenSteps.click(page.findViewById(R.id.tv_item_video_share));
        ShareBottomDialogFrag share = (ShareBottomDialogFrag) player.getSupportFragmentManager()
                .findFragmentByTag(ShareBottomDialogFrag.TAG);
        // When opened from the share button, the sheet hides layout_more_group.
        assertEquals(View.GONE, share.getView().findViewById(R.id.layout_more_group).getVisibility());
        ScreenSteps.click(share.getView().findViewById(R.id.tv_item_wechat_friend));

        // The count on the page may update after the click returns, so it is awaited rather than
        // asserted at once.
        AppStart.await(() -> "1".equals(ScreenSteps.text(pages.getChildAt(0), R.id.tv_item_video_share)));
        // Awaits the server's own count as well, proving the share was reported and not only
        // shown.
        AppStart.await(() -> ScreenSteps.backendGet("/video/detail?id=9").getAsJsonObject("result")
                .get("share_number").getAsInt() == 1);
    }
}
