package com.ralnodor.module.shoot.presenter.prod;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.ralnodor.component.user.UserEnvManager;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.event.init.InitProdSquareEvent;
import com.ralnodor.module.shoot.presenter.ScreenSteps;
import com.ralnodor.module.shoot.presenter.prod.home.ProdHomeViewFrag;
import com.ralnodor.test.AppStart;
import com.ralnodor.test.Accounts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** The square (ProdSquareViewFrag, page 1 of the home screen) and its works grid (/video/home). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ProdSquareTest {

    @Before
    public void setUp() throws Exception {
        ScreenSteps.start();
    }

    @After
    public void tearDown() throws Exception {
        AppStart.stop();
    }

    @Test
    public void gridListsTheWorksPageByPageAndStopsAtTheLastPage() throws Exception {
        // the 9 seeded works and 12 new ones of 阿木: two pages of 20, newest first
        Accounts.login("13800000002");
        ScreenSteps.addWorks(UserEnvManager.getUserEnvManager().getEnvToken(), 12);

        ProdSquareViewFrag square = ScreenSteps.showPage(ProdSquareViewFrag.class, new InitProdSquareEvent());
        ProdHomeViewFrag home = (ProdHomeViewFrag) square.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ProdHomeViewFrag).findFirst().get();
        RecyclerView grid = home.getView().findViewById(R.id.recycler_container);

        AppStart.await(() -> grid.getAdapter().getItemCount() == 21);
        assertEquals("阿木", ScreenSteps.text(grid.findViewHolderForAdapterPosition(0).itemView, R.id.tv_item_user_name));

        ScreenSteps.scrollToEnd(grid);
        assertEquals(22, grid.getAdapter().getItemCount());
        // at the last page no further page is asked for
        ScreenSteps.scrollToEnd(grid);
        assertEquals(22, grid.getAdapter().getItemCount());
        // the oldest seeded work (湖边喝茶 at 湖畔茶馆) ends the list, over the end line
        assertEquals("@湖畔茶馆", ScreenSteps.text(grid.findViewHolderForAdapterPosition(20).itemView, R.id.tv_item_name));
        assertEquals("已经到底了", ScreenSteps.text(grid.findViewHolderForAdapterPosition(21).itemView, R.id.txt_foot_hint));
    }
}
