/*
 * Hosts the shop-choice fragment alone in a plain AppCompatActivity and checks two states. Before
 * the host has a position, the fragment shows the prompt to turn location on. After Host.locate
 * and a tap on the prompt's action, the nearby list loads with the expected shop first. The sticky
 * init event is posted before the fragment is added, so it is there when the fragment subscribes.
 */
package com.ralnodor.module.shoot.presenter.shop;

import static com.ralnodor.test.Screen.texts;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.event.init.InitShopChoiceEvent;
import com.ralnodor.module.shoot.presenter.shop.choice.ShopChoiceViewFrag;
import com.ralnodor.test.AppStart;
import com.ralnodor.test.Host;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** Without a position the shop choice offers to turn location on, and lists the nearby shops once it is. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ShopChoiceViewFragTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = AppStart.start();
    }

    @After
    public void tearDown() throws Exception {
        AppStart.stop();
    }

    @Test
    public void unlocatedChoiceOffersLocationThenListsNearbyShops() throws Exception {
        EventBus.getDefault().postSticky(new InitShopChoiceEvent());
        AppCompatActivity publish = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        publish.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new ShopChoiceViewFrag()).commitNow();
        View choice = publish.findViewById(android.R.id.content);
        // no location permission yet
        Host.await(() -> texts(choice).contains("开启定位权限"));

        Host.locate(app);
        // With a position now available, the prompt's action makes the fragment load the nearby
        // shops.
        choice.findViewById(R.id.tv_item_action).performClick();
        Host.await(() -> texts(choice).contains("阿婆甜品"));
        assertEquals("阿婆甜品", texts(choice.findViewById(R.id.recycler_container)).get(0));
    }
}
