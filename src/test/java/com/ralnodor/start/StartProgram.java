/*
 * Runs the app from its launcher activity inside a single JUnit test and follows the chain of
 * activities it starts. A local BackendServer starts first, and its URLs go into system properties
 * before the Application is created. The main looper is then drained in a loop, and each newly
 * started activity is built and set up in turn. Once five seconds pass with no new activity, the
 * last one is drawn to a bitmap and its class name is written out. The server is stopped in
 * finally whatever happens.
 */
package com.ralnodor.start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.ralnodor.chileme.IntroAty;
import com.ralnodor.chileme.Provider;
import com.ralnodor.stub.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program under Robolectric, its host here, and does the host's part only: the backend stand-in on
 * the port of -Dbackend.port (default 8089), the real Application and the launcher activity, then each activity
 * the program starts, until none follows. Leaves what the screen shows in target/start/screen.png and the
 * activity it reached in target/start/activity.txt. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start(Integer.getInteger("backend.port", BackendServer.DEFAULT_PORT));
        try {
            System.setProperty(Provider.PROPERTY_BASE_URL, server.getBaseUrl());
            System.setProperty("chileme.web_url", server.getBaseUrl() + "/page");
            System.setProperty("chileme.bucket_url", server.getBaseUrl());
            // With lazy application loading on, this call creates the Application. That happens
            // only after the properties above are set.
            RuntimeEnvironment.getApplication();
            Activity activity = Robolectric.buildActivity(IntroAty.class).setup().get();
            // A quiet-period deadline pushed five seconds ahead on every new activity, so the loop
            // ends 5 s after the last start.
            long end = System.currentTimeMillis() + 5_000;
            while (System.currentTimeMillis() < end) {
                // Runs everything posted to the main looper, including startActivity calls made
                // from posted work.
                shadowOf(Looper.getMainLooper()).idle();
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    // Loads the target class by name; a class that is not an Activity fails here
                    // with ClassCastException.
                    Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    activity = Robolectric.buildActivity(type, next).setup().get();
                    end = System.currentTimeMillis() + 5_000;
                }
                // Sleeps between idles so that work on other threads can progress while the
                // deadline runs.
                Thread.sleep(50);
            }
            View decor = activity.getWindow().getDecorView();
            // A view not yet laid out has width or height 0, which createBitmap rejects, so each
            // side is at least 1 pixel.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
                    Bitmap.Config.ARGB_8888);
            // @GraphicsMode NATIVE makes this draw real pixels into the bitmap.
            decor.draw(new Canvas(bitmap));
            File dir = new File("target/start");
            dir.mkdirs();
            try (OutputStream out = new FileOutputStream(new File(dir, "screen.png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Files.write(new File(dir, "activity.txt").toPath(),
                    activity.getClass().getName().getBytes(StandardCharsets.UTF_8));
            System.out.println("reached " + activity.getClass().getName() + ", screen in target/start/screen.png");
        } finally {
            server.stop();
        }
    }
}
