/*
 * Tests the template-guided recorder screen under Robolectric. openRecorder grants camera, audio
 * and storage permissions, registers a back camera and posts the sticky recorder init event. It
 * then follows the route and builds the recorder activity from the started intent. recordSection
 * taps record and advances the main looper by a section's length. The main test records both
 * sections of a two-action template, then checks the button states and the sticky edit event
 * handed to the editor. The other test shows that, without granted permissions, the route starts
 * no recorder.
 */
package com.ralnodor.module.shoot.presenter.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;

import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.data.model.VideoProjectModel;
import com.ralnodor.module.shoot.data.model.VideoTemplateModel;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.event.init.InitVideoEditEvent;
import com.ralnodor.module.shoot.event.init.InitVideoRecorderEvent;
import com.ralnodor.module.shoot.presenter.TemplateFixture;
import com.ralnodor.module.shoot.presenter.editor.VideoEditorViewAty;
import com.ralnodor.test.AppStart;

import java.io.File;
import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowCamera;

/** Recording along a template's timeline, from a template preview's record button to the editor. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class VideoRecorderTest {

    private Application app;
    /**
     * Held so tearDown can end the activity's lifecycle; it stays null when no recorder was built.
     */
    private ActivityController<VideoRecorderPortraitViewAty> controller;

    @Before
    public void setUp() throws Exception {
        app = AppStart.start();
    }

    @After
    public void tearDown() throws Exception {
        // leaving the recorder gives the camera recorder back
        if (controller != null) controller.pause().stop().destroy();
        AppStart.stop();
    }

    /** What the preview's record button does: the template goes sticky, then the route is asked for. */
    public static ActivityController<VideoRecorderPortraitViewAty> openRecorder(Application app, VideoTemplateModel template) throws Exception {
        // These grants are what let the route start the recorder; the second test leaves them out.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers a back-facing camera at id 0 so the recorder has a camera to open.
        ShadowCamera.addCameraInfo(0, back);
        // The event carries the cover file's name, not its path, together with the template; it is
        // sticky so the activity finds it once it starts.
        EventBus.getDefault().postSticky(new InitVideoRecorderEvent(new File(template.getTemplateCoverPath()).getName(), template));
        EnvManager.getEnvManager().getInternalRouteApi().navigation("video/record/portrait");
        // Idling runs the route's main-looper work before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoRecorderPortraitViewAty.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(VideoRecorderPortraitViewAty.class, intent).setup();
    }

    /** A tap on the record button, then the section's length on the clock: the section stops by itself. */
    public static void recordSection(VideoRecorderViewAty recorder, long millis) {
        // A single tap starts the section; the recorder stops it by itself.
        recorder.findViewById(R.id.iv_record_operate).performClick();
        // Advances the main looper's clock by the section's length, running the delayed tasks due
        // by then, such as the automatic stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        // A further idle runs whatever those tasks posted for immediate execution.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void twoRecordedSectionsLeaveTheirClipsAndOpenTheEditor() throws Exception {
        // Template 4 has two actions, so two sections fill its timeline.
        VideoTemplateModel template = TemplateFixture.download(4);
        assertEquals(2, template.getActions().size());
        controller = openRecorder(app, template);
        VideoRecorderPortraitViewAty recorder = controller.get();

        // 3.2 s is a little over each 3 s section, so the automatic stop has surely fired.
        recordSection(recorder, 3_200);
        // After one of two sections, only the left control is enabled; the right one waits until
        // the timeline is full.
        assertTrue(recorder.findViewById(R.id.iv_record_operate_left).isEnabled());
        assertFalse(recorder.findViewById(R.id.iv_record_operate_right).isEnabled());
        recordSection(recorder, 3_200);
        // With both sections done, recording is disabled and the right control, which leads to the
        // editor, is enabled.
        assertFalse(recorder.findViewById(R.id.iv_record_operate).isEnabled());
        assertTrue(recorder.findViewById(R.id.iv_record_operate_right).isEnabled());

        recorder.findViewById(R.id.iv_record_operate_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent editor = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoEditorViewAty.class.getName(), editor.getComponent().getClassName());
        // The editor's input is read from the sticky edit event, not from the intent.
        VideoProjectModel project = EventBus.getDefault().getStickyEvent(InitVideoEditEvent.class).videoProjectModel;
        // One temporary clip per recorded section.
        assertEquals(2, project.getTempFileList().size());
        for (String clip : project.getTempFileList()) {
            assertTrue(clip, new File(clip).isFile());
        }
        assertTrue(new File(project.getProjectUri()).isFile());
        // each section stopped at its own length: 3 s, then 3 s more
        assertEquals(3_000, project.getActualPointTimes()[1], 100);
        assertEquals(6_000, project.getActualDuration(), 200);
    }

    @Test
    public void withoutTheCameraPermissionTheRecorderIsNotOpened() throws Exception {
        VideoTemplateModel template = TemplateFixture.download(4);
        // No permissions are granted and no camera is registered here, unlike in openRecorder.
        EventBus.getDefault().postSticky(new InitVideoRecorderEvent("cover.jpg", template));
        EnvManager.getEnvManager().getInternalRouteApi().navigation("video/record/portrait");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started;
        // Drains every started intent; none of them may be the recorder.
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            assertNotEquals(VideoRecorderPortraitViewAty.class.getName(), started.getComponent().getClassName());
        }
        // No activity was built, so tearDown has nothing to destroy.
        controller = null;
    }
}
