/*
 * Tests my liked works. It logs in, opens my page, waits for the likes item to be enabled, taps it
 * and builds ProdLikeViewAty from the started intent. Then it waits for three rows with like
 * counts and checks the counts and the toolbar title.
 */
package com.ralnodor.module.shoot.presenter.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.presenter.user.like.ProdLikeViewAty;
import com.ralnodor.test.AppStart;
import com.ralnodor.test.Accounts;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** My liked works (prod/like), opened from the likes count of my page. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LikedListTest {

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

    @Test
    public void showsTheWorksILiked() throws Exception {
        // 阿木 liked 开箱一碗面 (3 likes), 藏在小巷里的咖啡 and 江边烧烤探店 (1 like each)
        Accounts.login("13800000002");
        AppCompatActivity mine = UserSession.openMinePage();
        View likes = mine.findViewById(R.id.layout_item_user_like);
        // A tap before the item is enabled would start no activity.
        AppStart.await(likes::isEnabled);
        likes.performClick();
        ProdLikeViewAty activity = Robolectric.buildActivity(ProdLikeViewAty.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        RecyclerView recycler = activity.findViewById(R.id.recycler_container);
        List<String> likeCounts = new ArrayList<>();
        AppStart.await(() -> {
            // The condition runs again on every check, so the list is cleared first, or counts
            // from earlier checks would pile up.
            likeCounts.clear();
            for (int i = 0; i < recycler.getChildCount(); i++) {
                // Rows without this view give null and are skipped.
                TextView over = recycler.getChildAt(i).findViewById(R.id.tv_item_over);
                if (over != null) likeCounts.add(over.getText().toString());
            }
            return likeCounts.size() == 3;
        });
        // Rows may come in any order, so the counts are sorted: "1", "1", "3" compare as strings
        // in that order.
        Collections.sort(likeCounts);
        assertEquals(List.of("1", "1", "3"), likeCounts);
        ViewGroup title = activity.findViewById(R.id.layout_toolbar_center);
        // The title is read as the first child of the toolbar's center group.
        assertEquals("我的喜欢", ((TextView) title.getChildAt(0)).getText().toString());
    }
}
