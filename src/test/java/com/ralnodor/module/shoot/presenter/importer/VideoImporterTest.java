/*
 * Robolectric test of importing gallery videos into template 4's sections. A Gallery provider
 * registered under the authority "media" serves rows that addGalleryVideo adds, alongside a clip
 * file and metadata kept by ShadowMediaMetadataRetriever. The test posts the sticky
 * InitVideoImporterEvent and routes to video/import. It then plays the album chooser by building
 * MediaChooserActivity from the importer's request and feeding its result back. It opens and
 * closes the first slot's range editor while Host lets time pass, taps next and reads the
 * ProjectConfig handed to the editor. withText and grid are depth-first view searches.
 */
package com.ralnodor.module.shoot.presenter.importer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.aliyun.svideo.sdk.internal.project.ClipFile;
import com.aliyun.svideo.sdk.internal.project.ProjectConfig;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.data.model.VideoProjectModel;
import com.ralnodor.module.shoot.data.model.VideoTemplateModel;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.event.init.InitVideoEditEvent;
import com.ralnodor.module.shoot.event.init.InitVideoImporterEvent;
import com.ralnodor.module.shoot.presenter.TemplateFixture;
import com.ralnodor.module.shoot.presenter.editor.VideoEditorViewAty;
import com.ralnodor.test.AppStart;
import com.ralnodor.test.Host;
import com.zhihu.matisse.MediaChooserActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/** Importing gallery clips into a template, from a template preview's import button to the editor. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class VideoImporterTest {

    /** The device's media store: the videos the test put in the gallery. */
    public static class Gallery extends ContentProvider {
        /**
         * Static so the provider instance Robolectric creates and the test share one list; each
         * row holds _id, mime_type, _size, duration and _data in that order, and tearDown clears
         * it.
         */
        static final List<Object[]> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // A numeric last segment marks a single-item URI: .../12 returns only the row with id
            // 12, while a non-numeric segment returns every row.
            String last = uri.getLastPathSegment();
            for (Object[] row : rows) {
                if (last.matches("\\d+") && !last.equals(String.valueOf(row[0]))) continue;
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // Each requested column is looked up in the fixed five-name list; a name
                    // outside it gives index -1 and throws ArrayIndexOutOfBoundsException.
                    values[i] = row[List.of("_id", "mime_type", "_size", "duration", "_data").indexOf(projection[i])];
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        /**
         * The provider only answers queries; the other overrides do nothing and return null or 0.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private Application app;
    private ActivityController<VideoImporterViewAty> controller;

    @Before
    public void setUp() throws Exception {
        app = AppStart.start();
    }

    @After
    public void tearDown() throws Exception {
        controller.pause().stop().destroy();
        Gallery.rows.clear();
        AppStart.stop();
    }

    private void addGalleryVideo(long id, long durationMs) throws Exception {
        // For example id 11 gives clip11.mp4 under the app's external DCIM files folder.
        File file = new File(app.getExternalFilesDir("DCIM"), "clip" + id + ".mp4");
        ClipFile.write(file, durationMs);
        String path = file.getAbsolutePath();
        // Keyed by absolute path, so a retriever set to this file reports 1280x720, rotation 90, a
        // 4 Mbit/s bitrate, video/mp4 and the given duration.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "720");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_BITRATE, "4000000");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "90");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_MIMETYPE, "video/mp4");
        // Added after the file is written so _size is its real length; values follow the column
        // order that query maps.
        Gallery.rows.add(new Object[]{id, "video/mp4", file.length(), durationMs, path});
    }

    /**
     * Pre-order search returning the first TextView whose text equals text, or null if none;
     * callers click the result directly, so a missing label ends in a NullPointerException.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Same depth-first walk, returning the first GridView found or null.
     */
    private static GridView grid(View view) {
        if (view instanceof GridView) return (GridView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView found = grid(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void twoChosenClipsAreCutToTheSectionsAndReachTheEditor() throws Exception {
        // Content URIs with the authority "media" now resolve to Gallery.
        Robolectric.setupContentProvider(Gallery.class, "media");
        // 5 s and 4 s clips, both longer than the 3 s each section takes in the final checks.
        addGalleryVideo(11, 5_000);
        addGalleryVideo(12, 4_000);
        VideoTemplateModel template = TemplateFixture.download(4);

        // what the preview's import button does
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Posted sticky so the event is still there when the importer starts after the route.
        EventBus.getDefault().postSticky(new InitVideoImporterEvent(template));
        EnvManager.getEnvManager().getInternalRouteApi().navigation("video/import");
        shadowOf(Looper.getMainLooper()).idle();
        // Idling lets the route's start go through, and the importer is built from that intent.
        controller = Robolectric.buildActivity(VideoImporterViewAty.class, shadowOf(app).getNextStartedActivity()).setup();
        VideoImporterViewAty importer = controller.get();
        View next = importer.findViewById(R.id.tv_import_next);
        // Next stays disabled until clips are chosen.
        assertFalse(next.isEnabled());

        // the album chooser: both videos, in order
        importer.findViewById(R.id.tv_import_choose).performClick();
        ShadowActivity.IntentForResult request = shadowOf(importer).getNextStartedActivityForResult();
        MediaChooserActivity chooser = Robolectric.buildActivity(MediaChooserActivity.class, request.intent).setup().get();
        GridView grid = grid(chooser.getWindow().getDecorView());
        // Positions 0 and 1 with ids 11 and 12 pick the two gallery rows in order; no item view is
        // needed.
        grid.performItemClick(null, 0, 11);
        grid.performItemClick(null, 1, 12);
        withText(chooser.getWindow().getDecorView(), "确定").performClick();
        // The chooser's result goes back to the importer as an OK answer to the recorded request.
        shadowOf(importer).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        assertTrue(next.isEnabled());

        // the first slot's range editor, opened, played a while and closed with "done"
        ViewGroup slots = importer.findViewById(R.id.layout_import_clip_group);
        slots.getChildAt(0).performClick();
        // The range editor appears as a fragment in the overlap container.
        Host.await(() -> importer.getSupportFragmentManager().findFragmentById(R.id.layout_container_overlap) != null);
        Host.pass(1000);
        withText(importer.getWindow().getDecorView(), "完成").performClick();
        // the clip's limit task would have sought the player again after its section's 3 s
        Host.pass(4000);
        // After 完成 the overlap container is empty again, and next stays enabled.
        assertNull(importer.getSupportFragmentManager().findFragmentById(R.id.layout_container_overlap));
        assertTrue(next.isEnabled());

        next.performClick();
        // peekNextStartedActivity leaves the intent queued, so the loop only waits until the
        // editor has been started.
        AppStart.await(() -> {
            android.content.Intent started = shadowOf(app).peekNextStartedActivity();
            return started != null && VideoEditorViewAty.class.getName().equals(started.getComponent().getClassName());
        });
        VideoProjectModel project = EventBus.getDefault().getStickyEvent(InitVideoEditEvent.class).videoProjectModel;
        ProjectConfig config = ProjectConfig.read(project.getProjectUri());
        assertEquals(2, config.clips.size());
        for (ProjectConfig.Clip clip : config.clips) {
            // each clip was cut to its section's 3 s
            assertEquals(3_000, clip.duration);
            assertEquals(3_000, ClipFile.readDuration(clip.path));
        }
        // Two clips of 3 000 ms give 6 000 ms in all.
        assertEquals(6_000, project.getActualDuration());
    }
}
