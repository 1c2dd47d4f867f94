/*
 * Checks the single and the multi-id paging controls against a loopback server that answers paged
 * envelopes and counts every hit. Responses reach the callbacks only when the test drains the
 * queue executor, so a request made before draining is still in flight. The recorded event strings
 * give the exact order of successes, end flags and failures.
 */
package com.ralnodor.base.network.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralnodor.test.LoopbackServer;
import com.ralnodor.base.network.interceptor.OnlySuccessInterceptor;
import com.ralnodor.base.network.page.multihead.MultiplePaginatedCallback;
import com.ralnodor.base.network.page.multihead.MultiplePaginatedRequestController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** Next-page and end rules of the paging controls, against paged envelopes on loopback. */
@RunWith(RobolectricTestRunner.class)
public class PageRequestControlTest {

    /**
     * Gson fills these fields straight from the result object, so their names must match its json
     * keys, total_pages included.
     */
    static class Page implements PaginatedResponse<String> {
        int current;
        int next;
        int total_pages;
        List<String> items;

        @Override public int getCurrent() { return current; }
        @Override public int getNext() { return next; }
        @Override public List<String> getItems() { return items; }
        @Override public int getTotal_pages() { return total_pages; }
    }

    interface Api {
        @GET("pages")
        Call<Page> pages(@Query("id") String id, @Query("page") int page, @Query("limit") int limit);
    }

    private LoopbackServer server;
    private final LoopbackServer.QueueExecutor main = new LoopbackServer.QueueExecutor();
    private final AtomicInteger hits = new AtomicInteger();
    private final List<String> events = new ArrayList<>();
    private Api api;

    @Before
    public void setUp() throws IOException {
        server = new LoopbackServer();
        // id "a" has 1 page, any other id 2 pages
        server.envelope("/pages", q -> {
            hits.incrementAndGet();
            int page = Integer.parseInt(q.get("page"));
            int total = q.get("id").equals("a") ? 1 : 2;
            // Items are the id followed by the page number, e.g. "b1"; next is always page + 1, so
            // after "b2" the end can come only from total_pages being 2.
            return "{\"status\":0,\"result\":{\"current\":" + page + ",\"next\":" + (page + 1)
                    + ",\"total_pages\":" + total + ",\"items\":[\"" + q.get("id") + page + "\"]}}";
        });
        // Only the success interceptor is used: no cache and no token refresh take part in paging.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new OnlySuccessInterceptor()).build();
        api = server.retrofit(client, main).create(Api.class);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void pageControlFollowsNextPageUntilLastThenStops() throws InterruptedException {
        PageRequestControl<String> control = new PageRequestControlImpl<>(
                new PageRequestHandleIntAble<String, Page>() {
                    @Override public Call<Page> onHandleCall(Integer index, int limit) {
                        // The control passes its own page size, 20, into every call.
                        assertEquals(20, limit);
                        return api.pages("b", index, limit);
                    }
                    @Override public List<String> onHandleMap(Page page) { return page.getItems(); }
                },
                new PageRequestIndexInt<Page>() {
                    // The next index comes from the page itself, through getNextAvailablePage.
                    @Override public Integer onContinuousIndex(Page page) { return page.getNextAvailablePage(); }
                });
        control.registerCallback(new PageCallback<String>() {
            @Override public void onEnqueueStart(boolean isFirst) { }
            @Override public void onEnqueueFinish(boolean isFirst) { }
            @Override public void onResponseSuccess(boolean isFirst, List<String> data) { events.add(isFirst + ":" + data); }
            @Override public void onResponseEnd(boolean isEnd) { events.add("end:" + isEnd); }
            @Override public void onResponseFail(boolean isFirst, Throwable error) { events.add("fail:" + error); }
        });

        control.request();
        control.request(); // dropped: the first page is still in flight
        main.runNext();
        // One page of two has arrived, so the control is not at its end yet.
        assertFalse(control.isEndRequest());
        control.request();
        main.runNext();
        assertTrue(control.isEndRequest());
        control.request(); // dropped: at the end

        // Each success is followed by an end flag; only the first page has isFirst true.
        assertEquals(List.of("true:[b1]", "end:false", "false:[b2]", "end:true"), events);
        // Two hits show the two dropped requests never reached the server.
        assertEquals(2, hits.get());

        control.reset();
        control.request();
        main.runNext();
        // After reset the next request starts at page 1 again, and its event follows the four
        // earlier ones at index 4.
        assertEquals("true:[b1]", events.get(4));
    }

    @Test
    public void multipleControllerPagesEachIdOnItsOwn() throws InterruptedException {
        // Each id keeps its own page position, so "a" and "b" move independently through the same
        // endpoint.
        MultiplePaginatedRequestController<Page> controller = new MultiplePaginatedRequestController<>(
                (id, page, size) -> api.pages(id, page, size),
                new MultiplePaginatedCallback<Page>() {
                    @Override public void onRequestStart(String id, boolean isNew) { }
                    @Override public void onResponseFail(String id, boolean isNew, Throwable e) { events.add(id + ":fail:" + e); }
                    @Override public void onResponseSuccess(String id, boolean isNew, Page page, boolean isDone) {
                        events.add(id + ":" + isNew + ":" + page.getItems() + ":" + isDone);
                    }
                });

        controller.request("a");
        main.runNext();
        controller.request("b");
        main.runNext();
        // "a" was done after its single page, so this request neither reaches the server nor adds
        // an event.
        controller.request("a"); // dropped: "a" is done
        controller.request("b");
        main.runNext();

        assertEquals(List.of("a:true:[a1]:true", "b:true:[b1]:false", "b:false:[b2]:true"), events);
        // Three hits: one page of "a" and two of "b".
        assertEquals(3, hits.get());
    }
}
