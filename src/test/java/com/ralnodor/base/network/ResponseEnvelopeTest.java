/*
 * Sends real HTTP to a loopback server through the app's cache recovery, token refresh and success
 * interceptors, and checks which exception or body each envelope produces. The refresh callback
 * records each token it is asked for, and the asynchronous test delivers callbacks through a queue
 * executor that the test drains by hand.
 */
package com.ralnodor.base.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralnodor.base.network.exception.PageResponseEmptyException;
import com.ralnodor.base.network.exception.RemoteServerException;
import com.ralnodor.base.network.exception.ResponseFailStateException;
import com.ralnodor.base.network.exception.TokenExpireException;
import com.ralnodor.base.network.exception.TokenLackException;
import com.ralnodor.base.network.extension.CacheExtension;
import com.ralnodor.base.network.interceptor.CacheRecoveryInterceptor;
import com.ralnodor.base.network.interceptor.OnlySuccessInterceptor;
import com.ralnodor.base.network.interceptor.StatusTokenRefreshInterceptor;
import com.ralnodor.test.LoopbackServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/** The response envelope through the app's OkHttp interceptors, converter and call adapter. */
@RunWith(RobolectricTestRunner.class)
public class ResponseEnvelopeTest {

    static class Item {
        String name;
    }

    static class Page {
        List<Item> items;
    }

    interface Api {
        @GET("item")
        Call<Item> item(@Query("token") String token);

        @GET("page")
        Call<Page> page();

        @GET("list")
        Call<List<Item>> list();

        /**
         * The CACHE_RECOVERY header marks this request as one whose response may be kept and
         * served when the server is gone.
         */
        @Headers(CacheExtension.CACHE_RECOVERY)
        @GET("banner")
        Call<List<Item>> banner();

        @GET("plain")
        Call<List<Item>> plain();
    }

    private LoopbackServer server;
    private final List<String> refreshed = new ArrayList<>();
    /**
     * Retrofit callbacks land on this queue instead of running at once; each runNext delivers one.
     */
    private final LoopbackServer.QueueExecutor main = new LoopbackServer.QueueExecutor();
    private Api api;

    @Before
    public void setUp() throws IOException {
        server = new LoopbackServer();
        // A real disk cache is needed for the recovery test; 1 MiB holds the small responses here.
        File cacheDir = Files.createTempDirectory("okhttp").toFile();
        // the interceptors in the order Assemblies adds them; the token refresh maps "old" to "new"
        OkHttpClient client = new OkHttpClient.Builder()
                .cache(new Cache(cacheDir, 1024 * 1024))
                .addInterceptor(new CacheRecoveryInterceptor())
                .addInterceptor(new StatusTokenRefreshInterceptor((token, persist) -> {
                    refreshed.add(token);
                    // Only "old" refreshes to a token the server accepts; any other token gets "+"
                    // appended, so "stale" becomes "stale+", which still hits the expired branch.
                    return token.equals("old") ? "new" : token + "+";
                }))
                .addInterceptor(new OnlySuccessInterceptor())
                .connectTimeout(2, TimeUnit.SECONDS)
                .readTimeout(2, TimeUnit.SECONDS)
                .build();
        api = server.retrofit(client, main).create(Api.class);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void statusDecidesBetweenResultAndErrors() throws IOException {
        server.envelope("/item", q -> {
            switch (q.get("token")) {
                case "new": return "{\"status\":0,\"msg\":\"ok\",\"result\":{\"name\":\"tea\"}}";
                // Status -200 stands for a missing token and maps to TokenLackException without a
                // refresh.
                case "none": return "{\"status\":-200,\"msg\":\"\"}";
                // Any other non-zero status maps to ResponseFailStateException carrying the msg
                // text.
                case "bad": return "{\"status\":3,\"msg\":\"no such shop\"}";
                default: return "{\"status\":-100,\"msg\":\"expired\"}";
            }
        });

        assertEquals("tea", api.item("new").execute().body().name);

        // -100: one refresh, the request is sent again with the new token
        assertEquals("tea", api.item("old").execute().body().name);
        assertEquals(List.of("old"), refreshed);

        // still expired after the one refresh
        refreshed.clear();
        assertThrows(TokenExpireException.class, api.item("stale"));
        // The list holds "stale" once: after one refresh the second -100 is thrown as
        // TokenExpireException instead of refreshing again.
        assertEquals(List.of("stale"), refreshed);

        assertThrows(TokenLackException.class, api.item("none"));
        assertEquals("no such shop", assertThrows(ResponseFailStateException.class, api.item("bad")).getMessage());
    }

    @Test
    public void otherContentTypeIsNotChecked() throws IOException {
        server.serve("/plain", 200, "application/json; charset=utf-8",
                q -> "{\"status\":3,\"msg\":\"ignored\",\"result\":[{\"name\":\"tea\"}]}");

        // Status 3 raises nothing under this content type, yet the list is still read out of
        // result.
        assertEquals("tea", api.plain().execute().body().get(0).name);
    }

    @Test
    public void emptyListOrPageIsPageResponseEmpty() {
        server.envelope("/page", q -> "{\"status\":0,\"result\":{\"current\":1,\"items\":[]}}");
        server.envelope("/list", q -> "{\"status\":0,\"result\":[]}");

        // An empty items page and an empty result array both count as an empty page rather than a
        // success.
        assertThrows(PageResponseEmptyException.class, api.page());
        assertThrows(PageResponseEmptyException.class, api.list());
    }

    @Test
    public void recoveryRequestFallsBackToCacheWhenServerIsGone() throws IOException {
        server.envelope("/banner", q -> "{\"status\":0,\"result\":[{\"name\":\"cached\"}]}");
        server.envelope("/list", q -> "{\"status\":0,\"result\":[{\"name\":\"fresh\"}]}");
        // The first banner call, with the server up, is what fills the cache used after close.
        assertEquals("cached", api.banner().execute().body().get(0).name);
        assertEquals("fresh", api.list().execute().body().get(0).name);

        server.close();

        // With the server closed, the banner is answered from the cache, while list fails with the
        // connection's IOException.
        assertEquals("cached", api.banner().execute().body().get(0).name);
        // requests not marked for recovery are never stored
        assertThrows(IOException.class, api.list());
    }

    @Test
    public void callAdapterDeliversFailuresOnExecutor() throws InterruptedException {
        // A 500 with a plain-text body reaches onFailure as RemoteServerException.
        server.serve("/list", 500, "text/plain", q -> "down");
        server.envelope("/item", q -> "{\"status\":0,\"result\":{\"name\":\"tea\"}}");
        List<Throwable> failures = new ArrayList<>();
        Callback<Object> callback = new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // The successful item call throws from onResponse, and the call adapter passes
                // that exception to onFailure, so both calls end as failures.
                throw new IllegalStateException("view gone");
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                failures.add(t);
            }
        };

        enqueue(api.list(), callback);
        enqueue(api.item("new"), callback);
        main.runNext();
        // Two runNext calls deliver the two enqueued results; the order between them is not
        // checked, hence anyMatch below.
        main.runNext();

        assertEquals(2, failures.size());
        assertTrue(failures.stream().anyMatch(t -> t instanceof RemoteServerException));
        assertTrue(failures.stream().anyMatch(t -> t instanceof IllegalStateException));
    }

    @SuppressWarnings("unchecked")
    private static void enqueue(Call<?> call, Callback<Object> callback) {
        ((Call<Object>) call).enqueue(callback);
    }

    /**
     * Runs the call synchronously and fails the test unless the thrown type matches; a call that
     * returns normally reports "got null". The cast result lets callers check the message.
     */
    private static <E extends Throwable> E assertThrows(Class<E> type, Call<?> call) {
        Throwable thrown = null;
        try {
            call.execute();
        } catch (Throwable t) {
            thrown = t;
        }
        if (!type.isInstance(thrown)) {
            throw new AssertionError("expected " + type.getSimpleName() + ", got " + thrown, thrown);
        }
        return type.cast(thrown);
    }
}
