/*
 * Exercises DBManager over Robolectric's SQLite in three tests. The first saves, lists per user
 * newest first, limits and deletes videos. The second opens a version-1 table that lacks the star
 * column. The third has EnvManager start-up move a comma-separated draft list from shared
 * preferences into the database. Each test opens the database under the same name, shoot-db,
 * through init.
 */
package com.ralnodor.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.ralnodor.base.analyzer.AnalyzeManager;
import com.ralnodor.chileme.storage.dao.VideoProdEntity;
import com.ralnodor.chileme.storage.manger.DBManager;
import com.ralnodor.component.user.UserEnvManager;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.test.LoopbackServer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The local store of finished videos (greenDAO over real SQLite). */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    @Test
    public void savedVideosAreListedPerUserNewestFirstAndDeleted() {
        DBManager dbManager = new DBManager();
        dbManager.init(RuntimeEnvironment.getApplication(), "shoot-db");

        // The last three arguments are the shop id, the content and the star that are read back
        // below; the next two calls show they may be null.
        assertTrue(dbManager.saveVideoProd("7", "/v/a.mp4", "瞬间的事", 3, 1, 2, 11, "好吃", 4));
        assertTrue(dbManager.saveVideoProd("8", "/v/b.mp4", "微观世界", 4, 0, 0, null, null, null));
        assertTrue(dbManager.saveVideoProd("7", "/v/c.mp4", "微观世界", 4, 0, 0, null, null, 0));
        // An empty user id is refused and nothing is stored, so user 7 ends up with two rows.
        assertFalse(dbManager.saveVideoProd("", "/v/d.mp4", "微观世界", 4, 0, 0, null, null, 0));

        List<VideoProdEntity> mine = dbManager.fetchVideoProdList("7");
        assertEquals(2, mine.size());
        // Newest first: /v/c.mp4 was saved after /v/a.mp4, so it is at index 0.
        assertEquals("/v/c.mp4", mine.get(0).getVideoPath());
        VideoProdEntity first = mine.get(1);
        assertEquals("瞬间的事", first.getTemplateName());
        assertEquals(Integer.valueOf(11), first.getAttachShopId());
        assertEquals("好吃", first.getAttachContent());
        assertEquals(Integer.valueOf(4), first.getStar());
        // The second argument caps the count, so with 1 only the newest row comes back.
        assertEquals(1, dbManager.fetchVideoProdList("7", 1).size());
        assertEquals("/v/c.mp4", dbManager.fetchVideoProdList("7", 1).get(0).getVideoPath());

        // Deleting by row id removes only that row, and user 8's row is untouched.
        dbManager.deleteVideoProd(mine.get(0).getId());
        List<VideoProdEntity> left = dbManager.fetchVideoProdList("7");
        assertEquals(1, left.size());
        assertEquals("/v/a.mp4", left.get(0).getVideoPath());
        assertEquals(1, dbManager.fetchVideoProdList("8").size());
    }

    @Test
    public void aVersionOneDatabaseGainsTheStarColumn() {
        Application app = RuntimeEnvironment.getApplication();
        // Builds the older schema by hand: the same table without a STAR column, one row and
        // user_version 1, so that DBManager.init opens a database older than its own.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("shoot-db"), null);
        old.execSQL("CREATE TABLE \"VIDEO_PROD_ENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"USER_ID\" TEXT,"
                + "\"VIDEO_PATH\" TEXT,\"TEMPLATE_NAME\" TEXT,\"TEMPLATE_ID\" INTEGER,\"SCREEN_DIRECTION\" INTEGER,"
                + "\"COVER_CAPTURE_TIME\" INTEGER,\"ATTACH_SHOP_ID\" INTEGER,\"ATTACH_CONTENT\" TEXT)");
        old.execSQL("INSERT INTO VIDEO_PROD_ENTITY (USER_ID, VIDEO_PATH) VALUES (?, ?)", new Object[]{"7", "/v/old.mp4"});
        old.setVersion(1);
        old.close();

        DBManager dbManager = new DBManager();
        dbManager.init(app, "shoot-db");
        dbManager.saveVideoProd("7", "/v/new.mp4", "瞬间的事", 3, 1, 2, null, null, 5);

        List<VideoProdEntity> list = dbManager.fetchVideoProdList("7");
        assertEquals(Integer.valueOf(5), list.get(0).getStar());
        assertEquals("/v/old.mp4", list.get(1).getVideoPath());
        // The row that existed before the upgrade reads star 0, not null.
        assertEquals(Integer.valueOf(0), list.get(1).getStar());
        // Columns that the old insert left empty stay null; only the star gets a value.
        assertNull(list.get(1).getTemplateName());
    }

    @Test
    public void startingTheEnvironmentMovesOldDraftsIntoTheDatabase() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences preferences = app.getSharedPreferences("chileme-sp", Context.MODE_PRIVATE);
        // Each draft name holds its fields after the first underscore: a1_瞬间的事_4_1_2_11 gives
        // template name 瞬间的事, template id 4, screen direction 1, cover capture time 2 and shop id
        // 11. The list ends with a comma, and the files are never created, so the move works from
        // the names alone.
        preferences.edit().putString("user:latest_user_id", "7").putString("user:auth_token", "t1")
                .putString("video:local_draft_upload_list", "/gone/a1_瞬间的事_4_1_2_11.mp4,/gone/b2_微观世界_5_0_0_0.mp4,")
                .commit();
        try (LoopbackServer server = new LoopbackServer()) {
            UserEnvManager userEnvManager = UserEnvManager.getUserEnvManager();
            userEnvManager.initEnvironment(app, preferences, server.retrofit(userEnvManager));

            EnvManager envManager = EnvManager.getEnvManager();
            // The move happens inside initEnvironment; the drafts are in the database as soon as
            // it returns.
            envManager.initEnvironment(app, null, server.retrofit(userEnvManager), preferences, userEnvManager, new AnalyzeManager(app));

            List<VideoProdEntity> drafts = envManager.getDbManager().fetchVideoProdList("7");
            assertEquals(2, drafts.size());
            // Index 1 holds the first draft in the list, since listing is newest first.
            VideoProdEntity first = drafts.get(1);
            assertEquals("/gone/a1_瞬间的事_4_1_2_11.mp4", first.getVideoPath());
            assertEquals("瞬间的事", first.getTemplateName());
            assertEquals(Integer.valueOf(4), first.getTemplateId());
            assertEquals(Integer.valueOf(1), first.getScreenDirection());
            assertEquals(Integer.valueOf(2), first.getCoverCaptureTime());
            assertEquals(Integer.valueOf(11), first.getAttachShopId());
            // Draft names carry no star, so the moved rows get 0.
            assertEquals(Integer.valueOf(0), first.getStar());
            // After the move the draft list is gone both from preferences and from the persist
            // manager.
            assertNull(preferences.getString("video:local_draft_upload_list", null));
            assertNull(envManager.getShootPersistManager().getLocalDraftList());
        }
    }
}
