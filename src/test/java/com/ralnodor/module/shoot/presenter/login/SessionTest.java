/*
 * Checks that a login outlives the process and that logout does not. After Accounts.login, a
 * second UserEnvManager is built by reflection and initialised on the same "chileme-sp"
 * preferences. It must report the live manager's user id, token and refresh token. Once the live
 * manager clears its token, a third fresh manager must have an empty token and a null user id.
 * Each test starts the app in setUp and stops it in tearDown.
 */
package com.ralnodor.module.shoot.presenter.login;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.ralnodor.component.user.UserEnvManager;
import com.ralnodor.test.Accounts;
import com.ralnodor.test.AppStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.lang.reflect.Constructor;

import retrofit2.Retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The session: the stored token and user survive a restart of the process; logout clears them. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SessionTest {

    private static final String PHONE = "13800000002";

    private Application app;

    @Before
    public void setUp() throws Exception {
        // Kept because restart passes it to initEnvironment and the test reads the preferences
        // through it.
        app = AppStart.start();
    }

    @After
    public void tearDown() throws Exception {
        AppStart.stop();
    }

    /** The UserEnvManager a new process would make and start, on the stored preferences. */
    private UserEnvManager restart(SharedPreferences preferences) throws Exception {
        // The reflected constructor gives an instance separate from getUserEnvManager(), so any
        // value it reports can only come from the preferences.
        Constructor<UserEnvManager> constructor = UserEnvManager.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        UserEnvManager manager = constructor.newInstance();
        // The trailing "/" matters because Retrofit's builder rejects a base URL whose path does
        // not end in a slash.
        manager.initEnvironment(app, preferences, new Retrofit.Builder().baseUrl(AppStart.server.getBaseUrl() + "/").build());
        return manager;
    }

    @Test
    public void sessionSurvivesRestartAndLogoutClearsIt() throws Exception {
        Accounts.login(PHONE);
        UserEnvManager user = UserEnvManager.getUserEnvManager();
        // The restart check is only meaningful if the manager stores its session in this same
        // preferences file.
        SharedPreferences preferences = app.getSharedPreferences("chileme-sp", Context.MODE_PRIVATE);

        UserEnvManager restarted = restart(preferences);
        assertEquals(user.getEnvUserId(), restarted.getEnvUserId());
        assertEquals(user.getEnvToken(), restarted.getEnvToken());
        assertEquals(user.getEnvTokenBean().getRefresh_token(), restarted.getEnvTokenBean().getRefresh_token());

        // Clearing must reach the stored preferences, not just memory, because the fresh manager
        // at 68 reads only those.
        user.clearToken();
        assertTrue(user.isEmptyToken());
        UserEnvManager afterLogout = restart(preferences);
        assertTrue(afterLogout.isEmptyToken());
        assertNull(afterLogout.getEnvUserId());
    }
}
