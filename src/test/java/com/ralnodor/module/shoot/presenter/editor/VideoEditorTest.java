/*
 * Robolectric test that records two sections for template 4, follows the recorder's forward button
 * into the editor and drives the editor's tabs. It picks the second filter, types a caption, swaps
 * the music for a copy of the template's music and toggles the original sound twice. The project
 * file whose path comes from the sticky InitVideoEditEvent is read back as JSON after each save.
 * The assertions then check the filter, the caption paster, the mix weights and the clip count
 * written there. Both activities are torn down, editor first, before AppStart.stop.
 */
package com.ralnodor.module.shoot.presenter.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.view.View;
import android.widget.TextView;

import com.aliyun.svideo.sdk.internal.project.ProjectConfig;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.event.init.InitVideoEditEvent;
import com.ralnodor.module.shoot.presenter.TemplateFixture;
import com.ralnodor.module.shoot.presenter.login.dialog.LoginFastViewDialog;
import com.ralnodor.module.shoot.presenter.recorder.VideoRecorderPortraitViewAty;
import com.ralnodor.module.shoot.presenter.recorder.VideoRecorderTest;
import com.ralnodor.module.shoot.data.model.MusicModel;
import com.ralnodor.module.shoot.data.model.VideoTemplateModel;
import com.ralnodor.module.shoot.event.result.ResultEditChangeMusicEvent;
import com.ralnodor.test.AppStart;

import java.io.File;
import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

/** Editing the recorded video: a filter and a caption chosen in the edit panel reach the composition. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class VideoEditorTest {

    private Application app;
    /**
     * Kept as fields so tearDown can pause, stop and destroy both activities after the test.
     */
    private ActivityController<VideoRecorderPortraitViewAty> recorderController;
    private ActivityController<VideoEditorViewAty> editorController;

    @Before
    public void setUp() throws Exception {
        app = AppStart.start();
    }

    @After
    public void tearDown() throws Exception {
        editorController.pause().stop().destroy();
        recorderController.pause().stop().destroy();
        AppStart.stop();
    }

    /**
     * Advances the main looper's clock by millis, running delayed tasks that fall due in that
     * window, then runs what is due now; idle(0) only drains the tasks already queued.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the original-sound switch and reads the mix the editor then saves. */
    private static JSONObject mixAfter(VideoEditorViewAty editor, View origin, String projectPath) throws Exception {
        // Each call flips the switch once, so consecutive calls alternate its state. After a 500
        // ms wait the editor's private applyControl and its SDK editor are read by reflection and
        // told to save, so the project file holds the new mix before its "effects" object is
        // returned.
        origin.performClick();
        idle(500);
        EditApplyControl control = (EditApplyControl) field(editor, "applyControl");
        ((com.aliyun.qupai.editor.AliyunIEditor) field(control, "aliyunIEditor")).saveEffectToLocal();
        return new JSONObject(new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(projectPath)), "UTF-8"))
                .getJSONObject("effects");
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField only looks at the runtime class itself, so a field declared in a
        // superclass throws NoSuchFieldException.
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void chosenFilterAndCaptionAreWhatTheCompositionIsGiven() throws Exception {
        VideoTemplateModel template = TemplateFixture.download(4);
        recorderController = VideoRecorderTest.openRecorder(app, template);
        VideoRecorderPortraitViewAty recorder = recorderController.get();
        // Two sections of 3.2 s each; they become the two clips checked at the end.
        VideoRecorderTest.recordSection(recorder, 3_200);
        VideoRecorderTest.recordSection(recorder, 3_200);
        // The right-hand operate button leaves the recorder for the editor; idle(0) lets the start
        // go through so the intent and sticky event can be read.
        recorder.findViewById(R.id.iv_record_operate_right).performClick();
        idle(0);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The project file at this path is what mixAfter and the final checks read back.
        String projectPath = EventBus.getDefault().getStickyEvent(InitVideoEditEvent.class).videoProjectModel.getProjectUri();
        editorController = Robolectric.buildActivity(VideoEditorViewAty.class, intent).setup();
        VideoEditorViewAty editor = editorController.get();
        // the panel's captions and packets come from the backend stand-in
        AppStart.await(() -> editor.findViewById(R.id.tv_edit_tab_caption).isShown());
        // After 1.5 s of playback the start label shows whole seconds, 00:01.
        idle(1_500);
        // the time bar's start label follows the playback
        assertEquals("00:01", ((TextView) editor.findViewById(R.id.tv_time_hint_start)).getText().toString());

        editor.findViewById(R.id.tv_edit_tab_filter).performClick();
        idle(500);
        RecyclerView list = editor.findViewById(R.id.recycler_container);
        // Child 1 is the second shown filter; its name is kept because the saved filter path must
        // end with it.
        TextView filterName = list.getChildAt(1).findViewById(R.id.tv_icon_name);
        String filter = filterName.getText().toString();
        list.getChildAt(1).performClick();

        editor.findViewById(R.id.tv_edit_tab_caption).performClick();
        idle(500);
        EditText caption = editor.findViewById(R.id.et_input);
        caption.setText("周末甜品");
        // leaving the caption tab hands the inputs over
        editor.findViewById(R.id.tv_edit_tab_music).performClick();
        idle(500);

        // the template's music, from a folder whose path hashes below zero (the editor's id for a music is that hash)
        MusicModel templateMusic = template.getMusics().get(0);
        File source = new File(templateMusic.getFilePath());
        File folder;
        // Tries music/0, music/1 and so on; the do-while checks index 0 first, and the
        // post-increment leaves folder on the index just tested. The loop stops at the first
        // folder where the copied file's absolute path has a negative String.hashCode.
        int index = 0;
        do {
            folder = new File(app.getFilesDir(), "music/" + index++);
        } while (new File(folder, source.getName()).getAbsolutePath().hashCode() >= 0);
        folder.mkdirs();
        java.nio.file.Files.copy(source.toPath(), new File(folder, source.getName()).toPath());
        // config.json repeats the template music's name, file name, duration and mix weight, so
        // MusicModel.create(folder) builds a music equal to it apart from its folder.
        java.nio.file.Files.write(new File(folder, "config.json").toPath(), new JSONObject().put("name", templateMusic.getName())
                .put("fileName", source.getName()).put("duration", templateMusic.getDuration())
                .put("mixWeight", templateMusic.getMixWeight()).toString().getBytes("UTF-8"));
        EventBus.getDefault().post(new ResultEditChangeMusicEvent(MusicModel.create(folder)));
        // the original sound on (mixed at the music's weight), then off (the music alone)
        View origin = null;
        // Scans the visible items for the one labelled 原声; the last match wins, and if none is
        // shown origin stays null and mixAfter throws a NullPointerException.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_icon_name);
            if (name != null && "原声".contentEquals(name.getText())) origin = list.getChildAt(i);
        }
        JSONObject on = mixAfter(editor, origin, projectPath);
        JSONObject off = mixAfter(editor, origin, projectPath);
        // The whole effects JSON is the failure message, so a wrong weight shows the full saved
        // mix.
        assertEquals(on.toString(), templateMusic.getMixWeight(), on.getJSONArray("music").getJSONObject(0).getInt("weight"));
        assertEquals(on.toString(), 100, on.getInt("originWeight"));
        assertEquals(off.toString(), 100, off.getJSONArray("music").getJSONObject(0).getInt("weight"));
        assertEquals(off.toString(), 100, off.getInt("originWeight"));

        editor.findViewById(R.id.tv_publish_operate_release).performClick();
        idle(500);

        // Read again after release so the final state of the project file is checked.
        JSONObject effects = new JSONObject(new String(java.nio.file.Files.readAllBytes(
                java.nio.file.Paths.get(projectPath)), "UTF-8")).getJSONObject("effects");
        assertTrue(effects.getString("filter"), effects.getString("filter").endsWith("/" + filter));
        JSONArray pasters = effects.getJSONArray("pasters");
        boolean captioned = false;
        // With |=, captioned stays true once any paster's text matches; optString gives an empty
        // string for a paster without text.
        for (int i = 0; i < pasters.length(); i++) {
            captioned |= "周末甜品".equals(pasters.getJSONObject(i).optString("text"));
        }
        assertTrue(pasters.toString(), captioned);
        // One clip per recorded section: 2.
        assertEquals(2, ProjectConfig.read(projectPath).clips.size());
        // nobody is logged in: next asks for a login first
        assertNotNull(editor.getSupportFragmentManager().findFragmentByTag(LoginFastViewDialog.TAG));
    }
}
