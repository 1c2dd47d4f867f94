package com.ralnodor.module.shoot.presenter;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.test.AppStart;
import com.ralnodor.test.Accounts;
import com.ralnodor.test.Screen;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/** Steps the screen tests of the square, feed, player and comments share. */
public final class ScreenSteps {

    private ScreenSteps() {
    }

    /**
     * The program's start (AppStart) with nobody logged in, and location allowed (the route video asks for it).
     * UserEnvManager is a process singleton, so a login an earlier test left in it is dropped first.
     */
    public static Application start() throws Exception {
        Application app = AppStart.start();
        Accounts.logout();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        return app;
    }

    /** Shows a page fragment in a host activity, as HomeViewAty does, and posts its sticky init event. */
    public static <F extends Fragment> F showPage(Class<F> pageClass, Object initEvent) {
        EventBus.getDefault().postSticky(initEvent);
        FragmentHostAty.pageClass = pageClass;
        ActivityController<FragmentHostAty> controller = Robolectric.buildActivity(FragmentHostAty.class).setup();
        return pageClass.cast(controller.get().getSupportFragmentManager().findFragmentByTag("page"));
    }

    /** Scrolls the list smoothly to its last item and lets the frames and the network answers run. */
    public static void scrollToEnd(RecyclerView recyclerView) throws InterruptedException {
        recyclerView.smoothScrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** Taps a view and lets the tap's debounce time pass (the debounce flags are app-wide). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Posts a screen's sticky init event and navigates its route as the app does; the started activity. */
    public static <A extends Activity> A navigate(Class<A> activityClass, String path, Object initEvent) {
        EventBus.getDefault().postSticky(initEvent);
        EnvManager.getEnvManager().getInternalRouteApi().navigation(path);
        return Screen.startedActivity(activityClass);
    }

    /** The item views a list shows now, in adapter order. */
    public static List<View> shownItems(RecyclerView recyclerView) {
        List<View> items = new ArrayList<>();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            items.add(recyclerView.getChildAt(i));
        }
        items.sort((a, b) -> recyclerView.getChildAdapterPosition(a) - recyclerView.getChildAdapterPosition(b));
        return items;
    }

    /** Text of the TextView with this id under a view. */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** True if some TextView under the view shows exactly this text. */
    public static boolean showsText(View view, String text) {
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Publishes works for the user of the token straight on the backend stand-in (upload, then /video/add). */
    public static void addWorks(String token, int count) throws Exception {
        OkHttpClient client = new OkHttpClient();
        for (int i = 0; i < count; i++) {
            RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("video", "work" + i + ".mp4",
                            RequestBody.create(MediaType.parse("video/mp4"), new byte[]{0, 0, 0, 8, 'f', 't', 'y', 'p'}))
                    .build();
            String videoId;
            Request upload = new Request.Builder().url(AppStart.server.getBaseUrl() + "/vod/upload").post(body).build();
            try (Response response = client.newCall(upload).execute()) {
                videoId = new JsonParser().parse(response.body().string()).getAsJsonObject().get("videoId").getAsString();
            }
            JsonObject added = backendGet("/video/add?token=" + token + "&hash=" + videoId + "&template_id=1&content=added" + i);
            if (added.get("status").getAsInt() != 0) {
                throw new AssertionError(added.toString());
            }
        }
    }

    /** GET on the backend stand-in, as a second client would: the envelope's object. */
    public static JsonObject backendGet(String pathAndQuery) {
        Request request = new Request.Builder().url(AppStart.server.getBaseUrl() + pathAndQuery).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
