/*
 * Opens the page for shop 1 through the internal route, with the shop id handed over in a sticky
 * init event. The page's texts are checked once both the works list and the distance line have
 * loaded. setUp gives the host a position so a distance can be shown. The order check relies on
 * the flattened text list, where each work's author name is followed directly by its like count.
 */
package com.ralnodor.module.shoot.presenter.shop;

import static com.ralnodor.test.Screen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.event.init.InitShopInfoEvent;
import com.ralnodor.module.shoot.presenter.shop.info.ShopInfoViewAty;
import com.ralnodor.test.AppStart;
import com.ralnodor.test.Host;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** The shop page shows the shop with its distance from here and lists the shop's works, newest first. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ShopInfoViewAtyTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = AppStart.start();
        Host.locate(app);
    }

    @After
    public void tearDown() throws Exception {
        AppStart.stop();
    }

    @Test
    public void shopPageListsItsWorks() throws Exception {
        // as the shop tag of a work does
        EventBus.getDefault().postSticky(new InitShopInfoEvent(1));
        EnvManager.getEnvManager().getInternalRouteApi().navigation("shop/info");
        // The route only records an intent; the activity is then built from it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ShopInfoViewAty.class.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(ShopInfoViewAty.class, intent).setup().get();

        // Waits for both a work author from the list and the distance prefix; the prefix can sit
        // inside a longer text, so it is searched in the joined string.
        Host.await(() -> texts(activity.getWindow().getDecorView()).contains("路边摊猎人")
                && texts(activity.getWindow().getDecorView()).toString().contains("距您直线"));

        List<String> texts = texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("老街面馆"));
        assertTrue(texts.toString(), texts.contains("2人已打卡"));
        // the works of shop 1: 小橙's noodles (3 likes, yesterday) before 路边摊猎人's skewers (1 like)
        int noodles = texts.indexOf("小橙");
        int skewers = texts.indexOf("路边摊猎人");
        // Both authors must be present, and the newer work's author must come earlier.
        assertTrue(texts.toString(), noodles >= 0 && noodles < skewers);
        // Each like count is the text right after its author's name.
        assertEquals("3", texts.get(noodles + 1));
        assertEquals("1", texts.get(skewers + 1));
    }

}
