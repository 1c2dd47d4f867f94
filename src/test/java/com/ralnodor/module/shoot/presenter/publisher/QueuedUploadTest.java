/*
 * Queues works in DBManager for the logged-in user and starts the queue with
 * envManager.statUpload(). The first test waits until the queue is empty, then lists the user's
 * works from the server to check their order and shop ids. The second registers a listener on the
 * upload mediator, waits for its failure and checks that the refused row is still queued. Each
 * queued video is a real file recorded briefly by the Aliyun recorder. setUp logs in; tearDown
 * logs out, destroys the recorder instance and stops the app.
 */
package com.ralnodor.module.shoot.presenter.publisher;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.aliyun.recorder.AliyunRecorderCreator;
import com.aliyun.recorder.supply.AliyunIRecorder;
import com.ralnodor.chileme.storage.manger.DBManager;
import com.ralnodor.component.io.upload.OnUploadListener;
import com.ralnodor.module.shoot.data.bean.ProdVideoItemBean;
import com.ralnodor.module.shoot.data.model.VideoUploadSuccessModel;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.utils.FileVideoUtils;
import com.ralnodor.test.Accounts;
import com.ralnodor.test.AppStart;
import com.ralnodor.test.Host;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Works waiting in the queue are uploaded one after another, each becoming one of the user's works;
 * one the server refuses stays queued.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class QueuedUploadTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = AppStart.start();
        Accounts.login("13800000003");
    }

    @After
    public void tearDown() throws Exception {
        Accounts.logout();
        // Releases the recorder instance that video() obtains from AliyunRecorderCreator.
        AliyunRecorderCreator.destroyRecorderInstance();
        AppStart.stop();
    }

    @Test
    public void queuedWorksAreUploadedOneAfterAnother() throws Exception {
        EnvManager envManager = EnvManager.getEnvManager();
        // The user id is a string here but goes through Integer.valueOf at 621, so it must be
        // numeric.
        String userId = envManager.getUserEnvManager().getEnvUserId();
        DBManager db = envManager.getDbManager();
        // two works published while the upload could not run, as the publish screen queues them
        db.saveVideoProd(userId, video("first"), "街头小吃", 3, 0, 1, 6, "夜市第一站", 8);
        // This work is saved with a null shop id, which 630 expects back from the server.
        db.saveVideoProd(userId, video("second"), "街头小吃", 3, 0, 1, null, "夜市第二站", 6);

        envManager.statUpload();
        // An empty queue means each row was removed after its upload.
        Host.await(() -> db.fetchVideoProdList(userId).isEmpty());

        // Reads the server's first page of this user's works, independent of the local queue.
        List<ProdVideoItemBean> works = envManager.getVideoApi()
                .fetchUserProdList(envManager.getUserEnvManager().getEnvToken(), Integer.valueOf(userId), 1, 20)
                .execute().body().getItems();
        List<String> contents = new ArrayList<>();
        for (ProdVideoItemBean work : works) contents.add(work.getContent());
        // the latest queued goes first, so the earlier one is the newest work
        assertEquals("夜市第一站", contents.get(0));
        assertEquals("夜市第二站", contents.get(1));
        // Shop 6 was saved with "夜市第一站", so the shop id must travel with its own work.
        assertEquals(Integer.valueOf(6), works.get(0).getShop_id());
        assertEquals(null, works.get(1).getShop_id());
    }

    @Test
    public void workTheServerRefusesStaysQueued() throws Exception {
        EnvManager envManager = EnvManager.getEnvManager();
        String userId = envManager.getUserEnvManager().getEnvUserId();
        DBManager db = envManager.getDbManager();
        // its shop is gone from the server meanwhile
        db.saveVideoProd(userId, video("closed"), "街头小吃", 3, 0, 1, 99, "关门的店", 5);
        AtomicReference<Throwable> failure = new AtomicReference<>();
        // Registered before statUpload so that a failure reported early is not missed.
        envManager.getEnvProdUploadMediatorManager().registerLoaderListener(new OnUploadListener<VideoUploadSuccessModel>() {
            @Override
            public void onUploadSuccess(String key, VideoUploadSuccessModel data) {
            }

            @Override
            public void onUploadFailed(String key, Throwable throwable) {
                failure.set(throwable);
            }
        });

        envManager.statUpload();
        // Waits for the failure rather than an empty queue, since the refused row is expected to
        // stay.
        Host.await(() -> failure.get() != null);

        assertEquals("店铺不存在", failure.get().getMessage());
        // One row left: the refused work was not dropped from the queue.
        assertEquals(1, db.fetchVideoProdList(userId).size());
    }

    /** A composed video in the gallery's folder (the composer writes clip files like the recorder's). */
    private String video(String name) throws InterruptedException {
        // The recorder writes straight into the gallery folder that FileVideoUtils reports.
        AliyunIRecorder recorder = AliyunRecorderCreator.getRecorderInstance(app);
        File file = new File(FileVideoUtils.fetchVideoExternalDir(), name + ".mp4");
        recorder.setOutputPath(file.getPath());
        recorder.startRecording();
        // Records for about 300 ms so that the file holds some video before recording stops.
        Host.pass(300);
        recorder.stopRecording();
        // The path is what saveVideoProd stores for the upload to read.
        return file.getPath();
    }
}
