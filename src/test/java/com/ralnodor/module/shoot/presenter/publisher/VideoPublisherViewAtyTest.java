/*
 * Drives the publish flow end to end under Robolectric. A template is fetched and unzipped, and a
 * clip is recorded into an editing project. The publish screen is then opened through the internal
 * route, with a sticky init event. The test picks the nearest shop, sets a rating and text, and
 * publishes. It checks the queued database row, the composed video file and the sticky finish
 * event. It then waits for the background upload to empty the queue and reads the work back from
 * the server's list of the user's works. The two static helpers are also called by the shop search
 * test.
 */
package com.ralnodor.module.shoot.presenter.publisher;

import static com.ralnodor.test.Screen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.aliyun.recorder.AliyunRecorderCreator;
import com.aliyun.recorder.supply.AliyunIRecorder;
import com.ralnodor.chileme.storage.dao.VideoProdEntity;
import com.ralnodor.component.io.down.HttpDownProgressLoader;
import com.ralnodor.component.io.down.OnDownListener;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.component.view.MyRatingBar;
import com.ralnodor.module.shoot.data.bean.ProdVideoItemBean;
import com.ralnodor.module.shoot.data.bean.TemplatesBean;
import com.ralnodor.module.shoot.data.model.VideoTemplateModel;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.event.init.InitVideoPublishEvent;
import com.ralnodor.module.shoot.event.result.ResultFinishVideoEvent;
import com.ralnodor.module.shoot.utils.FileVideoUtils;
import com.ralnodor.module.shoot.utils.TemplateHelper;
import com.ralnodor.test.Accounts;
import com.ralnodor.test.AppStart;
import com.ralnodor.test.Host;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * A recorded and edited video is composed on the publish screen, published with text, a nearby
 * shop and a rating: the work is queued in the database, and the background upload adds it to the
 * user's works on the server.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class VideoPublisherViewAtyTest {

    private Application app;
    /**
     * Runtime singleton that gives access to the route, database, user and API accessors that the
     * test reads from.
     */
    private EnvManager envManager;

    @Before
    public void setUp() throws Exception {
        app = AppStart.start();
        // Gives the host a position so the publish screen can list nearby shops by distance.
        Host.locate(app);
        // The queued row and the server listing are both looked up by this user's id and token, so
        // the login must come before the publish screen opens.
        Accounts.login("13800000002");
        envManager = EnvManager.getEnvManager();
    }

    @After
    public void tearDown() throws Exception {
        // Undoes setUp's login before the app is stopped.
        Accounts.logout();
        // Releases the recorder instance that record obtained.
        AliyunRecorderCreator.destroyRecorderInstance();
        AppStart.stop();
    }

    @Test
    public void publishedWorkIsQueuedWithItsShopAndUploaded() throws Exception {
        // Template 3 is fetched and unpacked first; its id is what the queued row and the server
        // work are later checked against.
        VideoTemplateModel template = downloadTemplate(3);
        // A two-second clip gives the project path the publish screen composes from.
        String project = record(app, 2000);
        // as the editor's "next" does
        envManager.getInternalRouteApi().navigation("video/publish/port");
        // Posted sticky so that the publish activity, built afterwards, still receives the
        // template and project when it subscribes.
        EventBus.getDefault().postSticky(new InitVideoPublishEvent(template, project));
        // Under Robolectric the route only records a started intent; the activity is built from
        // that intent and taken to resumed with setup.
        VideoPublishVideoPortraitViewAty publish = Robolectric.buildActivity(VideoPublishVideoPortraitViewAty.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        View screen = publish.getWindow().getDecorView();

        // composed, and the nearby shops listed from the host's position, the nearest first
        RecyclerView shops = screen.findViewById(R.id.recycler_container);
        // Both conditions are awaited because the nearby list loads asynchronously and the publish
        // button stays disabled until the screen is ready.
        Host.await(() -> publish.layoutToolbarRight.isEnabled() && texts(shops).contains("阿婆甜品"));
        // The expected shop must be first, since the list is ordered nearest first.
        assertEquals("阿婆甜品", texts(shops).get(0));
        assertNotNull(publish.ivVideoCover.getDrawable());
        // Picks the first listed shop; idling the main looper lets the pick take effect before the
        // rating and text are set.
        shops.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((MyRatingBar) screen.findViewById(R.id.rating_bar)).setProgress(9);
        ((EditText) screen.findViewById(R.id.et_input)).setText("阿婆的双皮奶，必点");
        // The row is read right after this click, with no wait, so the insert must be done by the
        // time the click returns.
        screen.findViewById(R.id.layout_toolbar_right).performClick();

        String userId = envManager.getUserEnvManager().getEnvUserId();
        // Queued rows are fetched per user id.
        List<VideoProdEntity> queued = envManager.getDbManager().fetchVideoProdList(userId);
        assertEquals(1, queued.size());
        // The picked shop is expected to have id 3; the star value is the rating bar's progress of
        // 9, passed through unchanged.
        assertEquals(Integer.valueOf(3), queued.get(0).getAttachShopId());
        assertEquals(Integer.valueOf(9), queued.get(0).getStar());
        assertEquals("阿婆的双皮奶，必点", queued.get(0).getAttachContent());
        assertEquals(Integer.valueOf(3), queued.get(0).getTemplateId());
        // the composed video, kept in the gallery's folder
        File video = new File(queued.get(0).getVideoPath());
        // The composed file must exist and sit directly in the external video folder that
        // FileVideoUtils reports.
        assertTrue(video.isFile());
        assertEquals(FileVideoUtils.fetchVideoExternalDir(), video.getParentFile());
        // for the home screen to show the mine page
        assertNotNull(EventBus.getDefault().getStickyEvent(ResultFinishVideoEvent.class));

        // the upload takes it off the queue once the server has it
        Host.await(() -> envManager.getDbManager().fetchVideoProdList(userId).isEmpty());
        // Reads page 1, at most 20 items, of the user's works with the session token; the
        // just-uploaded work is expected at index 0.
        List<ProdVideoItemBean> works = envManager.getVideoApi()
                .fetchUserProdList(envManager.getUserEnvManager().getEnvToken(), Integer.valueOf(userId), 1, 20)
                .execute().body().getItems();
        ProdVideoItemBean work = works.get(0);
        // The upload must have produced a cover on the server side as well.
        assertNotNull(work.getVideo_cover());
        assertEquals("阿婆的双皮奶，必点", work.getContent());
        assertEquals(Integer.valueOf(3), work.getShop_id());
        assertEquals(Integer.valueOf(9), work.getStar());
        assertEquals(3, work.getTemplate_id());
    }

    /** The template as the template screen gets it: its detail, then its zip unpacked. */
    public static VideoTemplateModel downloadTemplate(int id) throws Exception {
        EnvManager envManager = EnvManager.getEnvManager();
        // Blocking request for the template's detail, which carries the zip URL.
        TemplatesBean bean = envManager.getTemplateApi().fetchTemplateDetail(id).execute().body();
        File templateDir = envManager.getFileManager().makeTemplateDir();
        HttpDownProgressLoader<File> loader = envManager.getHttpDownUnzipProgressLoader();
        // Holds either the unpacked File on success or the Throwable on failure; the wait below
        // ends on either outcome.
        AtomicReference<Object> result = new AtomicReference<>();
        loader.registerLoaderListener(new OnDownListener<File>() {
            @Override
            public void onDownFailed(String url, Throwable throwable) {
                result.set(throwable);
            }

            @Override
            public void onDownSuccess(String url, File file) {
                result.set(file);
            }
        });
        String zipUrl = bean.getZipUrl();
        // The task is named after the last URL path segment; for example, a URL ending in /t3.zip
        // gives t3.zip.
        loader.addTask(zipUrl, templateDir, zipUrl.substring(zipUrl.lastIndexOf('/') + 1), bean);
        // Blocks until one of the listener methods has set a result.
        AppStart.await(() -> result.get() != null);
        // Builds the model from the unpacked directory and the detail bean.
        return TemplateHelper.mapperModel(templateDir, bean);
    }

    /** A clip of the given length recorded into the project the editor gets. */
    public static String record(Application app, long millis) throws InterruptedException {
        AliyunIRecorder recorder = AliyunRecorderCreator.getRecorderInstance(app);
        // The clip is written under the app's external cache directory as video/clip-0.mp4.
        recorder.setOutputPath(new File(app.getExternalCacheDir(), "video/clip-0.mp4").getPath());
        recorder.startRecording();
        // Lets the given number of milliseconds pass between start and stop, which sets the clip's
        // length.
        Host.pass(millis);
        recorder.stopRecording();
        // Finishing for edit yields the project file; its path is what the publish init event
        // carries.
        return recorder.finishRecordingForEdit().getPath();
    }
}
