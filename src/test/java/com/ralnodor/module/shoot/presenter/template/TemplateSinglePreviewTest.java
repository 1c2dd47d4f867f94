package com.ralnodor.module.shoot.presenter.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.data.model.VideoTemplateModel;
import com.ralnodor.module.shoot.event.init.InitVideoRecorderEvent;
import com.ralnodor.module.shoot.presenter.recorder.VideoRecorderLandscapeViewAty;
import com.ralnodor.module.shoot.presenter.template.preview.single.TemplatePreviewViewAty;
import com.ralnodor.module.shoot.presenter.template.tab.TemplateTabViewFrag;
import com.ralnodor.test.AppStart;
import com.ralnodor.test.Host;

import java.io.File;
import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The second banner opens one template's preview (/template/detail); its zip is downloaded and unzipped where the
 * recorder reads it, its sample video plays and "use" opens the recorder for a landscape template.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TemplateSinglePreviewTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = AppStart.start();
    }

    @After
    public void tearDown() throws Exception {
        AppStart.stop();
    }

    /** Swipes the top card of the banner stack away to the right. */
    private static void swipe(RecyclerView banners) {
        float x = banners.getWidth() / 2f;
        float y = banners.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        banners.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            banners.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 16, MotionEvent.ACTION_MOVE, x + step * 30, y, 0));
        }
        banners.dispatchTouchEvent(MotionEvent.obtain(down, down + 176, MotionEvent.ACTION_UP, x + 300, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The view is laid out with a size, wholly inside the screen. */
    static void assertShownWhole(android.app.Activity screen, int id) {
        View view = screen.findViewById(id);
        View decor = screen.getWindow().getDecorView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        String where = view.getWidth() + "x" + view.getHeight() + " at " + at[0] + "," + at[1] + " of " + decor.getWidth() + "x" + decor.getHeight();
        assertTrue(where, view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(where, at[0] >= 0 && at[1] >= 0 && at[0] + view.getWidth() <= decor.getWidth() && at[1] + view.getHeight() <= decor.getHeight());
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-xxhdpi")
    public void templateOfTheSecondBannerIsDownloadedForTheRecorder() throws Exception {
        TemplateTabViewFrag frag = TemplateTabTest.openTabs();
        RecyclerView banners = frag.getView().findViewById(R.id.recycler_banner);
        AppStart.await(() -> banners.findViewHolderForAdapterPosition(0) != null);
        swipe(banners);

        // the stand-in's second banner is /template?id=5, a landscape template
        TemplateTabTest.click(banners.findViewHolderForAdapterPosition(1).itemView);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(TemplatePreviewViewAty.class.getName(), intent.getComponent().getClassName());
        // Robolectric runs no shared-element transition, so the screen is opened with its own no-transition extra
        intent.putExtra(TemplatePreviewViewAty.EXTRA_NO_TRANSITION, true);
        TemplatePreviewViewAty preview = Robolectric.buildActivity(TemplatePreviewViewAty.class, intent).setup().get();
        View downloadMask = preview.findViewById(R.id.iv_template_over);
        AppStart.await(() -> downloadMask.getVisibility() == View.GONE);
        // the sample video plays (the player reports it on the main looper) and the actions are enabled
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, preview.findViewById(R.id.layout_video_info_group).getVisibility());
        assertTrue(preview.findViewById(R.id.layout_action_use).isEnabled());
        // the sample plays: its section marks are laid on the time bar, and the screen keeps its lower half
        Host.pass(1000);
        assertShownWhole(preview, R.id.layout_action_use);
        assertTrue(preview.findViewById(R.id.iv_video_cover).getHeight() > 0);

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TemplateTabTest.click(preview.findViewById(R.id.layout_action_use));
        assertEquals(VideoRecorderLandscapeViewAty.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        InitVideoRecorderEvent event = EventBus.getDefault().getStickyEvent(InitVideoRecorderEvent.class);
        VideoTemplateModel model = event.templateModel;
        File templateDir = new File(app.getFilesDir(), "template/template_5");
        assertEquals(templateDir.getAbsolutePath(), model.getTemplateDirPath());
        assertEquals(1, model.getScreenDirection());
        assertTrue(new File(model.getTemplateSampleVideoPath()).isFile());
        assertTrue(new File(templateDir, "config.json").isFile());
    }
}
