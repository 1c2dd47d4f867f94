/*
 * Runs under Robolectric and checks that FileManager unpacks the filters and the filter actions
 * into their folders, and that it records version 1 for each in ShootPersistManager. It then
 * checks that a second installFilter call still reports success but skips unpacking because the
 * stored version is already set.
 */
package com.ralnodor.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.ralnodor.module.shoot.data.manager.FileManager;
import com.ralnodor.module.shoot.data.manager.ShootPersistManager;
import com.ralnodor.module.shoot.data.model.VideoFilterModel;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The filters and filter actions shipped as asset zips are unpacked once into the files folder. */
@RunWith(RobolectricTestRunner.class)
public class FilterInstallTest {

    @Test
    public void filtersAreUnpackedFromAssetsOnce() {
        Application app = RuntimeEnvironment.getApplication();
        ShootPersistManager persistManager = new ShootPersistManager();
        // The persist manager is initialised first because it is passed to fileManager.init, and
        // it later holds the installed versions checked below.
        persistManager.init(app.getSharedPreferences("chileme-sp", Context.MODE_PRIVATE));
        FileManager fileManager = new FileManager();
        fileManager.init(app, persistManager);

        assertTrue(fileManager.installFilter());
        assertTrue(fileManager.installFilterAction());
        assertEquals(1, persistManager.getFilterVersion());
        assertEquals(1, persistManager.getFilterActionVersion());

        File filterDir = fileManager.loadVideoFilter();
        assertNotNull(filterDir);
        // The filter folder holds one subfolder per filter; VideoFilterModel.create reads one of
        // them, and its icon path must name an existing file.
        VideoFilterModel filter = VideoFilterModel.create(new File(filterDir, "思念"));
        assertTrue(new File(filter.getFilterIconPath()).isFile());
        File actionDir = fileManager.loadVideoFilterAction();
        assertNotNull(actionDir);
        assertTrue(new File(actionDir, "抖动").isDirectory());

        // a later install finds the version set and does not unpack again
        File marker = new File(filterDir, "思念/icon.png");
        // Deleting a file that the unpack writes lets the next call show whether it unpacked
        // again, since a new unpack would put the file back.
        assertTrue(marker.delete());
        assertTrue(fileManager.installFilter());
        assertTrue(!marker.exists());
    }
}
