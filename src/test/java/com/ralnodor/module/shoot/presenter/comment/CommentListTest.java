/*
 * Robolectric tests of the comment panel on the slide player for work 9. openWorkNine routes to
 * the player and hands back both the activity and the first page's view, and the tests then tap
 * that page's comment button. The first test logs in, posts a root comment and then a reply
 * through send. It checks the header count and the row order on screen, then reads /comment/tree
 * to see the reply nested under the new root. The second test, logged out, expects a toast and the
 * quick-login dialog instead of the panel.
 */
package com.ralnodor.module.shoot.presenter.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.event.init.InitPlayEvent;
import com.ralnodor.module.shoot.presenter.ScreenSteps;
import com.ralnodor.module.shoot.presenter.login.dialog.LoginFastViewDialog;
import com.ralnodor.module.shoot.presenter.play.Constant;
import com.ralnodor.module.shoot.presenter.play.VideoPlayGroupAty;
import com.ralnodor.test.AppStart;
import com.ralnodor.test.Accounts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

/** The comments over the slide player (CommentListViewFrag: /comment/tree, /comment/subTree, /comment/add). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CommentListTest {

    @Before
    public void setUp() throws Exception {
        ScreenSteps.start();
    }

    @After
    public void tearDown() throws Exception {
        AppStart.stop();
    }

    /** The player on work 9 (开箱一碗面, 2 root comments), its page once shown. */
    private static View openWorkNine(VideoPlayGroupAty[] player) throws Exception {
        // The one-element array carries the activity back to the caller, since the method's return
        // value is already the page view.
        player[0] = ScreenSteps.navigate(VideoPlayGroupAty.class, "video",
                new InitPlayEvent(Constant.TYPE_SINGLE, 0, 0, 0, 9, true, true, 0, 0));
        RecyclerView pages = player[0].findViewById(R.id.recycler_container);
        AppStart.await(() -> pages.findViewHolderForAdapterPosition(0) != null);
        return pages.findViewHolderForAdapterPosition(0).itemView;
    }

    /**
     * Typing then tapping send posts whatever the input holds, as a root comment or, after a row
     * was tapped, as a reply to that row.
     */
    private static void send(View comments, String content) {
        ((EditText) comments.findViewById(R.id.et_comment_input)).setText(content);
        ScreenSteps.click(comments.findViewById(R.id.iv_comment_send));
    }

    @Test
    public void aCommentAndAReplyAreAddedAndListedUnderTheirParent() throws Exception {
        // Logging in before the player opens makes the comment button open the panel rather than
        // the login dialog that the second test expects.
        Accounts.login("13800000002");
        VideoPlayGroupAty[] player = new VideoPlayGroupAty[1];
        View page = openWorkNine(player);

        ScreenSteps.click(page.findViewById(R.id.tv_item_comment));
        // The panel is a child fragment of one of the activity's fragments, so each top-level
        // fragment's children are flattened and the first CommentListViewFrag is taken; get()
        // throws if none is attached yet.
        View comments = player[0].getSupportFragmentManager().getFragments().stream()
                .flatMap(f -> f.getChildFragmentManager().getFragments().stream())
                .filter(f -> f instanceof CommentListViewFrag).findFirst().get().getView();
        RecyclerView list = comments.findViewById(R.id.recycler_container);
        // With 2 root comments on the work, more than two rows means the list has loaded past the
        // roots, and the header then reads 5.
        AppStart.await(() -> list.getAdapter().getItemCount() > 2);
        assertEquals("5条评论", ScreenSteps.text(comments, R.id.tv_top_title));

        send(comments, "第一次来，面很筋道");
        // A new root comment shows at the top, at row 0.
        AppStart.await(() -> ScreenSteps.showsText(list.getChildAt(0), "第一次来，面很筋道"));
        // Adding one comment moves the header from 5 to 6.
        assertEquals("6条评论", ScreenSteps.text(comments, R.id.tv_top_title));

        // a tap on the new comment answers it
        ScreenSteps.click(list.getChildAt(0));
        send(comments, "同感");
        // The reply is placed right under its parent at row 1; getChildAt can be null until that
        // row is laid out, hence the null check.
        AppStart.await(() -> list.getChildAt(1) != null && ScreenSteps.showsText(list.getChildAt(1), "同感"));
        assertEquals("第一次来，面很筋道", ScreenSteps.text(ScreenSteps.shownItems(list).get(0), R.id.tv_comment_content));
        assertEquals("同感", ScreenSteps.text(ScreenSteps.shownItems(list).get(1), R.id.tv_comment_content));

        // the server keeps the reply under the new comment
        JsonArray roots = ScreenSteps.backendGet("/comment/tree?video_id=9")
                .getAsJsonObject("result").getAsJsonArray("items");
        // The newest root is first in the server's list, matching row 0 on screen.
        JsonObject added = roots.get(0).getAsJsonObject();
        assertEquals("第一次来，面很筋道", added.get("content").getAsString());
        assertEquals("同感", added.getAsJsonArray("replies").get(0).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void writingACommentNeedsALogin() throws Exception {
        VideoPlayGroupAty[] player = new VideoPlayGroupAty[1];
        View page = openWorkNine(player);

        // Without a login the tap shows the toast and opens the login sheet rather than the panel.
        ScreenSteps.click(page.findViewById(R.id.tv_item_comment));
        assertEquals("请登录后操作", ShadowToast.getTextOfLatestToast());
        assertNotNull(player[0].getSupportFragmentManager().findFragmentByTag(LoginFastViewDialog.TAG));
    }
}
