/*
 * Builds a minimal activity, a template of two 2-second actions written to a config file, and two
 * section views covering 0–2000 ms and 2000–4000 ms. It then drives the template timeline control
 * with toggleRecording, switchFreeMode and deleteLastClip while advancing the main looper by hand.
 * The state, operate and clip listeners all log into one shared list. The tests read the recorded
 * end points from the record project, where the first entry is 0 and each clip adds one more. The
 * control is destroyed after each test.
 */
package com.ralnodor.module.shoot.component.video.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.base.activity.BaseActivity;
import com.ralnodor.module.shoot.component.view.SectionGroupView;
import com.ralnodor.module.shoot.data.model.VideoTemplateModel;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The record timeline along a template of two 2 s actions (and sections): a clip stops at its
 * action's end, the section of the recorded time is shown, done waits for every action, a short
 * clip is reported, and deleting drops the last end point.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeLineTemplateControlTest {

    /**
     * Host activity with a placeholder layout. The AppCompat theme is set before super.onCreate so
     * it is in place when the base activity sets itself up.
     */
    public static class RecordActivity extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat);
            super.onCreate(savedInstanceState);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.shoot_recycler_item_place_holder;
        }
    }

    /**
     * Shared by all three listeners, in call order.
     */
    private final List<String> events = new ArrayList<>();
    private TimeLineTemplateControl control;
    private ProgressBar progressBar;
    private TextView tvRecordTime;
    private SectionGroupView first;
    private SectionGroupView second;
    private View[] hints;

    @Before
    public void setUp() throws Exception {
        // the progress bar's animation would move the clock on between frames
        ValueAnimator.setDurationScale(0);
        RecordActivity activity = Robolectric.buildActivity(RecordActivity.class).setup().get();
        File templateDir = new File(activity.getFilesDir(), "template");
        templateDir.mkdirs();
        try (FileWriter writer = new FileWriter(new File(templateDir, "config.json"))) {
            // Times are in seconds: a 4 s template with actions at 0–2 s and 2–4 s, and no
            // sections or music in the file.
            writer.write("{\"duration\":4,\"sections\":[],\"musics\":[],\"actions\":["
                    + "{\"startTime\":0,\"duration\":2},{\"startTime\":2,\"duration\":2}]}");
        }
        VideoTemplateModel template = VideoTemplateModel.create(templateDir);

        // the template's two sections, one per action
        FrameLayout sectionGroup = new FrameLayout(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The hint views are taken as the group's children 0 and 2, one for each section.
        first = SectionGroupView.addSectionGroup("1", "first", sectionGroup, inflater);
        // Times here are in milliseconds, start then length, so the second section covers
        // 2000–4000.
        first.bindTime(0, 2000);
        second = SectionGroupView.addSectionGroup("2", "second", sectionGroup, inflater);
        second.bindTime(2000, 2000);
        hints = new View[]{sectionGroup.getChildAt(0), sectionGroup.getChildAt(2)};

        // The horizontal style gives the bar the progress and max values that the tests read.
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        tvRecordTime = new TextView(activity);
        control = new TimeLineTemplateControl(activity, new SurfaceView(activity), null, null,
                new ImageView(activity), tvRecordTime, progressBar, template,
                Arrays.asList(first, second));
        control.setOnRecordStateListener(new OnRecordStateListener() {
            @Override public void onReadyDraw() { }
            @Override public void onReady() { }
            @Override public void onReadyingRecord() { }
            @Override public void onRecord() { events.add("record"); }
            @Override public void onStopping() { events.add("stopping"); }
            @Override public void onComplete() { events.add("complete"); }
        });
        control.setOnTimeLineOperateListener(new OnTimeLineOperateListener() {
            @Override public void onEnableRecord(boolean enable) { events.add("record " + enable); }
            @Override public void onEnableDelete(boolean enable) { events.add("delete " + enable); }
            @Override public void onEnableDone(boolean enable) { events.add("done " + enable); }
        });
        control.setOnTimeLineClipListener(new TimeLineTemplateControl.OnTimeLineClipListener() {
            @Override public void onUnfinishedClip() { events.add("unfinished"); }
        });
    }

    @After
    public void tearDown() {
        // the recorder is one per process: this drops it and its clips
        control.onDestroy();
    }

    private static void run(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private int lastPoint() {
        // The entries are end points in milliseconds. The last entry is the latest clip's end, or
        // 0 when no clip is left.
        int[] points = control.getRecordProject().getActualPointTimes();
        return points[points.length - 1];
    }

    @Test
    public void clipStopsAtTheEndOfItsAction() {
        control.toggleRecording();
        // Three seconds is enough to pass the first action's end at 2000 ms.
        run(3000);

        // stopped by the first progress report past 2000 ms (they come every 50 ms)
        int end = lastPoint();
        // The bound of 2100 leaves room beyond the first report after 2000 ms.
        assertTrue(String.valueOf(end), end >= 2000 && end < 2100);
        // the shown time stays at the action's end
        assertEquals(2000, progressBar.getProgress());
        assertEquals("2.0s", tvRecordTime.getText().toString());
        // The bar's range is the template's whole 4 s.
        assertEquals(4000, progressBar.getMax());
        assertTrue(events.contains("stopping"));
    }

    @Test
    public void sectionHintFollowsTheRecordedTimeAndFreeModeHidesIt() {
        control.toggleRecording();
        run(1000);
        // At 1000 ms only the first section, 0–2000, is active.
        assertTrue(hints[0].isActivated());
        assertFalse(hints[1].isActivated());

        // Recording has stopped near 2000 ms, which falls in the second section.
        run(2000);
        // the first section ends where the second begins
        assertFalse(hints[0].isActivated());
        assertTrue(hints[1].isActivated());

        // Free mode is expected to clear both hints.
        control.switchFreeMode();
        assertFalse(hints[0].isActivated() || hints[1].isActivated());
    }

    @Test
    public void doneWaitsForEveryActionAndThenRecordingStops() {
        control.toggleRecording();
        run(3000);
        // After the first clip, delete turns on and done stays off because the second action is
        // not yet recorded. Recording also stays available.
        assertEquals(new ArrayList<>(Arrays.asList("record", "stopping",
                "delete true", "done false", "record true", "complete")), events);

        events.clear();
        // The second clip carries on from the first clip's end point.
        control.toggleRecording();
        run(3000);
        // With both actions covered, done turns on and recording is turned off.
        assertEquals(new ArrayList<>(Arrays.asList("record", "stopping",
                "delete true", "done true", "record false", "complete")), events);
        int[] points = control.getRecordProject().getActualPointTimes();
        // The start point 0 plus one end point for each of the two clips.
        assertEquals(3, points.length);
        // each clip is at least its action's 2 s, and the second starts where the first ended
        assertTrue(points[1] >= 2000 && points[2] - points[1] >= 2000);
    }

    @Test
    public void shortClipIsReportedAndDeletingDropsItsEndPoint() {
        control.toggleRecording();
        // Stopped by hand after 1000 ms, before the action's end at 2000 ms.
        run(1000);
        control.toggleRecording();
        run(1000);

        assertTrue(events.toString(), events.contains("unfinished"));
        // 1000 ms, then the 300 ms stop delay
        assertEquals(1300, lastPoint(), 50);

        // Deleting the only clip leaves 0 as the last entry and is expected to turn delete off.
        control.deleteLastClip();
        assertEquals(0, lastPoint());
        assertTrue(events.contains("delete false"));
    }
}
