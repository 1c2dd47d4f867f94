package com.ralnodor.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.ralnodor.chileme.storage.dao.VideoProdEntity;
import com.ralnodor.chileme.storage.manger.DBManager;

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

        assertTrue(dbManager.saveVideoProd("7", "/v/a.mp4", "瞬间的事", 3, 1, 2, 11, "好吃", 4));
        assertTrue(dbManager.saveVideoProd("8", "/v/b.mp4", "微观世界", 4, 0, 0, null, null, null));
        assertTrue(dbManager.saveVideoProd("7", "/v/c.mp4", "微观世界", 4, 0, 0, null, null, 0));
        assertFalse(dbManager.saveVideoProd("", "/v/d.mp4", "微观世界", 4, 0, 0, null, null, 0));

        List<VideoProdEntity> mine = dbManager.fetchVideoProdList("7");
        assertEquals(2, mine.size());
        assertEquals("/v/c.mp4", mine.get(0).getVideoPath());
        VideoProdEntity first = mine.get(1);
        assertEquals("瞬间的事", first.getTemplateName());
        assertEquals(Integer.valueOf(11), first.getAttachShopId());
        assertEquals("好吃", first.getAttachContent());
        assertEquals(Integer.valueOf(4), first.getStar());
        assertEquals(1, dbManager.fetchVideoProdList("7", 1).size());
        assertEquals("/v/c.mp4", dbManager.fetchVideoProdList("7", 1).get(0).getVideoPath());

        dbManager.deleteVideoProd(mine.get(0).getId());
        List<VideoProdEntity> left = dbManager.fetchVideoProdList("7");
        assertEquals(1, left.size());
        assertEquals("/v/a.mp4", left.get(0).getVideoPath());
        assertEquals(1, dbManager.fetchVideoProdList("8").size());
    }

    @Test
    public void aVersionOneDatabaseGainsTheStarColumn() {
        Application app = RuntimeEnvironment.getApplication();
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
        assertEquals(Integer.valueOf(0), list.get(1).getStar());
        assertNull(list.get(1).getTemplateName());
    }
}
