/*
 * Runs the clip control on real files in the cache folder and checks what its listener reports. A
 * video window gives one output, an animated image gives a run of still frames, and a window
 * outside its source gives a single failure. The listener fills three lists that the tests share.
 * awaitFinish polls for the finish event, because the crops run off the main thread and report
 * through the main looper. The 720x1280 output size expected for a landscape source follows from
 * the control being built with false as its second argument.
 */
package com.ralnodor.module.shoot.component.video.clip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import com.aliyun.svideo.sdk.internal.project.ClipFile;
import com.google.gson.Gson;
import com.ralnodor.component.media.model.BaseMediaInfoModel;
import com.ralnodor.component.media.model.ImageMediaInfoModel;
import com.ralnodor.component.media.model.VideoMediaInfoModel;
import com.ralnodor.module.shoot.data.bean.ActionAnimationBean;
import com.ralnodor.module.shoot.data.model.ActionAnimationModel;
import com.ralnodor.module.shoot.data.model.VideoClipConfigModel;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Time ranges and outputs of the import clip control, for a portrait canvas. */
@RunWith(RobolectricTestRunner.class)
public class ClipControlTest {

    /**
     * Listener events in order; "finish" is what awaitFinish waits for.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Per-output durations in milliseconds, in the same order as outputs.
     */
    private final List<Integer> durations = new ArrayList<>();
    private final List<BaseMediaInfoModel> outputs = new ArrayList<>();
    private Application app;
    private ClipControl control;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        control = new ClipControl(app, false);
        control.setOnClipListener(new OnClipListener() {
            @Override public void onClipStart() { events.add("start"); }

            @Override
            public void onClipSuccess(boolean isLandscape, List<Integer> clipDurations, List<BaseMediaInfoModel> clipOutputMediaInfos) {
                events.add("success");
                durations.addAll(clipDurations);
                outputs.addAll(clipOutputMediaInfos);
            }

            @Override public void onClipFailed(String error) { events.add("failed " + error); }

            @Override public void onClipFinish() { events.add("finish"); }
        });
    }

    /** Crops run on the worker thread and report on the main looper. */
    private void awaitFinish() throws InterruptedException {
        // Gives up after 500 rounds of about 10 ms, roughly five seconds, so a stuck run fails on
        // the assertions instead of hanging.
        for (int i = 0; i < 500 && !events.contains("finish"); i++) {
            Thread.sleep(10);
            // Each round runs the listener calls that have been posted to the main looper.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private VideoMediaInfoModel video(String name, long durationMs) throws Exception {
        File source = new File(app.getCacheDir(), name);
        // The source is written with the given duration, and the model repeats that duration for a
        // 1920x1080 landscape video.
        ClipFile.write(source, durationMs);
        return new VideoMediaInfoModel(source.getAbsolutePath(), 1920, 1080, 0, "video/mp4", (int) durationMs, 0);
    }

    @Test
    public void videoClipIsTheConfiguredWindowOfTheSource() throws Exception {
        // The window starts at 1000 ms and lasts 2000 ms, which lies inside the 5000 ms source.
        control.startClip(new BaseMediaInfoModel[]{video("a.mp4", 5000)},
                new VideoClipConfigModel[]{new VideoClipConfigModel(1000, 2000, null, null)},
                new ActionAnimationModel[]{null});
        awaitFinish();

        assertEquals("[start, success, finish]", events.toString());
        // Only the window's length is reported, not its start.
        assertEquals("[2000]", durations.toString());
        VideoMediaInfoModel out = (VideoMediaInfoModel) outputs.get(0);
        // A landscape source comes out on the portrait canvas at 720x1280.
        assertEquals(720, out.getWidth());
        assertEquals(1280, out.getHeight());
        // The output file itself is read back and must last the 2000 ms of the window.
        assertEquals(2000, ClipFile.readDuration(out.getPath()));
    }

    @Test
    public void animatedImageBecomesOneFortyMillisecondFramePerStep() throws Exception {
        File image = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A 1080x1920 portrait PNG is written so the control has a real image to decode.
            Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The animation runs from offset 0 at scale 1 to offset 0.1 at scale 0.8.
        ActionAnimationBean animation = new Gson().fromJson(
                "{\"start\":{\"x\":0,\"y\":0,\"scale\":1},\"end\":{\"x\":0.1,\"y\":0.1,\"scale\":0.8}}",
                ActionAnimationBean.class);

        // An image takes a window from 0 lasting 1010 ms, which sets how many frames are made.
        control.startClip(new BaseMediaInfoModel[]{new ImageMediaInfoModel(image.getAbsolutePath(), 1080, 1920, 0, "image/png")},
                new VideoClipConfigModel[]{new VideoClipConfigModel(0, 1010, null, null)},
                new ActionAnimationModel[]{new ActionAnimationModel(animation)});
        awaitFinish();

        assertEquals("[start, success, finish]", events.toString());
        // 1010 ms gives 25 whole frames; the 10 ms left over are dropped
        assertEquals(25, durations.size());
        for (int i = 0; i < 25; i++) {
            assertEquals(40, (int) durations.get(i));
            // Each file name ends with its step index, 0 through 24, and each file must exist on
            // disk.
            assertTrue(outputs.get(i).getPath().endsWith("_0_" + i + ".jpeg"));
            assertTrue(new File(outputs.get(i).getPath()).isFile());
        }
    }

    @Test
    public void windowOutsideTheSourceFailsTheWholeRun() throws Exception {
        // The first window fits a.mp4, but the second asks for 2000 to 3000 ms of the 1000 ms
        // b.mp4.
        control.startClip(new BaseMediaInfoModel[]{video("a.mp4", 5000), video("b.mp4", 1000)},
                new VideoClipConfigModel[]{new VideoClipConfigModel(0, 1000, null, null),
                        new VideoClipConfigModel(2000, 1000, null, null)},
                new ActionAnimationModel[]{null, null});
        awaitFinish();

        // Exactly three events are expected: start, one failure and finish. There is no success
        // for the window that did fit.
        assertEquals(3, events.size());
        // The event itself is the assertion message, so a mismatch shows the actual failure text.
        assertTrue(events.get(1), events.get(1).startsWith("failed 合成失败 "));
    }
}
