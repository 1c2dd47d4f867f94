/*
 * Tests the upload list. openListWithAPendingWork logs in, writes a small video file, saves it as
 * a work with saveVideoProd, opens my page and waits for the uploading count, then taps it and
 * builds UploadListViewAty from the intent that tap started. One test checks the label a pending
 * row shows. The other calls statUpload, waits for the row to read as uploaded, and then asks the
 * server for the work count.
 */
package com.ralnodor.module.shoot.presenter.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.presenter.user.UserSession;
import com.ralnodor.test.AppStart;
import com.ralnodor.test.Accounts;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** The upload list (upload/list), opened from the uploading count of my page: a work waiting for upload, then uploaded. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UploadListTest {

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

    /** Saves a published work not uploaded yet, as the publish screen leaves it, and opens the list from my page. */
    private UploadListViewAty openListWithAPendingWork() throws Exception {
        // Logged in first, because the saved work is keyed by the user id this login sets.
        Accounts.login("13800000001");
        File video = new File(app.getFilesDir(), "pending.mp4");
        // A non-empty file, so the path saved with the work names a real file.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        EnvManager envManager = EnvManager.getEnvManager();
        // saveVideoProd returns a boolean, and a false here stops the test before any screen
        // opens.
        assertTrue(envManager.getDbManager().saveVideoProd(envManager.getUserEnvManager().getEnvUserId(),
                video.getAbsolutePath(), "开箱美食", 1, 0, 0, null, "刚拍的", 5));

        AppCompatActivity mine = UserSession.openMinePage();
        TextView uploading = mine.findViewById(R.id.tv_head_upload);
        // The count stays hidden until the pending work has been read.
        AppStart.await(() -> uploading.getVisibility() == View.VISIBLE);
        assertEquals("1个作品上传中", uploading.getText().toString());
        uploading.performClick();
        // Robolectric records the started intent without launching it, so the activity is built
        // from that intent by hand.
        return Robolectric.buildActivity(UploadListViewAty.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void showsAPendingWork() throws Exception {
        UploadListViewAty activity = openListWithAPendingWork();

        RecyclerView recycler = activity.findViewById(R.id.recycler_container);
        // Exactly one row, the work saved above.
        AppStart.await(() -> recycler.getChildCount() == 1);
        TextView state = recycler.getChildAt(0).findViewById(R.id.tv_item_state);
        assertEquals("作品上传中...", state.getText().toString());
    }

    @Test
    public void theWorkIsMarkedUploadedWhenTheUploadEnds() throws Exception {
        UploadListViewAty activity = openListWithAPendingWork();
        RecyclerView recycler = activity.findViewById(R.id.recycler_container);
        AppStart.await(() -> recycler.getChildCount() == 1);
        TextView state = recycler.getChildAt(0).findViewById(R.id.tv_item_state);

        // the upload the app starts after publishing
        EnvManager.getEnvManager().statUpload();
        AppStart.await(() -> "作品上传成功".contentEquals(state.getText()));
        EnvManager envManager = EnvManager.getEnvManager();
        // Checks the server's side after the label has changed, for user "1", who is logged in.
        assertEquals(5, (int) envManager.getUserApi()
                .fetchUserOtherInfo(envManager.getUserEnvManager().getEnvToken(), "1").execute().body().getWork_count());
    }
}
