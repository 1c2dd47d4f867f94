/*
 * Navigates the internal router to "web" and posts the page URL as a sticky init event. It then
 * builds the activity that the navigation recorded and checks that its WebView loaded exactly that
 * URL. The event is sticky so the activity still receives it when it subscribes during setup,
 * after the post.
 */
package com.ralnodor.module.shoot.presenter.web;

import android.app.Application;
import android.webkit.WebView;

import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.event.init.InitWebEvent;
import com.ralnodor.test.AppStart;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The web page screen (route web) loads the URL of its init event. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WebViewAtyTest {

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
    public void loadsTheUrlItWasGiven() {
        String url = AppStart.server.getBaseUrl() + "/page/about.html";
        // Routing only records the started intent; nothing runs until that intent is built below.
        EnvManager.getEnvManager().getInternalRouteApi().navigation("web");
        EventBus.getDefault().postSticky(new InitWebEvent(url));
        WebViewAty activity = Robolectric.buildActivity(WebViewAty.class, shadowOf(app).getNextStartedActivity())
                .setup().get();

        WebView webView = activity.findViewById(R.id.web_view);
        // Robolectric's shadow WebView records loadUrl calls, so this checks the requested URL,
        // not any page content.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }
}
