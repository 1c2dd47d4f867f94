/*
 * Checks two paging wrappers against a page source the test drives by hand. The test plays the
 * source's part by calling the callback the wrapper registered with it, and a recording screen
 * turns each delivered page or failure into one text line. The draft buffer is built over a draft
 * store kept in a private preferences file. Before each test an empty draft.mp4 is created in the
 * external video folder, so that stored draft has a file behind it. The tag check is tested on its
 * own over a string-typed source.
 */
package com.ralnodor.module.shoot.component.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ralnodor.base.network.page.PageCallback;
import com.ralnodor.base.network.page.PageRequestControl;
import com.ralnodor.module.shoot.data.model.VideoProdModel;
import com.ralnodor.module.shoot.data.runtime.ShootPersistManagerImpl;
import com.ralnodor.module.shoot.utils.FileVideoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Local drafts in front of the first page, and the tag check of the tagged page control. */
@RunWith(RobolectricTestRunner.class)
public class PagingControlTest {

    /** The page source the buffer wraps: it only hands over the buffer's callback. */
    static class Source<E> implements PageRequestControl<E> {
        /**
         * Set by registerCallback. The tests read it after wrapping the source, so they rely on
         * the wrapper having registered its own callback here.
         */
        PageCallback<E> callback;

        @Override public void request() { }
        @Override public void reset() { }
        /**
         * Always reports a first request and never an end, because the stub keeps no paging state
         * of its own.
         */
        @Override public boolean isFirstRequest() { return true; }
        @Override public boolean isEndRequest() { return false; }
        /**
         * Keeps only the latest callback; a second registration replaces the first.
         */
        @Override public boolean registerCallback(PageCallback<E> callback) { this.callback = callback; return true; }
        @Override public boolean unregisterCallback(PageCallback<E> callback) { return false; }
    }

    /** Writes down what reaches a page screen. */
    static class Screen implements PageCallback<VideoProdModel> {
        /**
         * Holds one entry per success or failure, in arrival order. Enqueue and end notices are
         * not recorded.
         */
        final List<String> events = new ArrayList<>();

        @Override public void onEnqueueStart(boolean isFirst) { }
        @Override public void onEnqueueFinish(boolean isFirst) { }
        @Override public void onResponseEnd(boolean isEnd) { }

        @Override public void onResponseSuccess(boolean isFirst, List<VideoProdModel> data) {
            // A line gives the kind of page followed by each item's file name, e.g. "first
            // draft.mp4 a.mp4".
            StringBuilder line = new StringBuilder(isFirst ? "first" : "next");
            for (VideoProdModel model : data) {
                // Only the last path segment is kept, so the expected lines do not depend on where
                // the files live.
                line.append(' ').append(new File(model.getVideoUrl()).getName());
            }
            events.add(line.toString());
        }

        @Override public void onResponseFail(boolean isFirst, Throwable error) {
            // Only the message is kept, so an "offline" error gives the line "fail offline".
            events.add("fail " + error.getMessage());
        }
    }

    private ShootPersistManagerImpl persist;
    private final Source<VideoProdModel> source = new Source<>();
    private final Screen screen = new Screen();

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        persist = new ShootPersistManagerImpl();
        // The draft list lives in the "drafts" preferences file passed here.
        persist.init(context.getSharedPreferences("drafts", Context.MODE_PRIVATE));
        // Only draft.mp4 gets a real file. createNewFile returns false if the file already exists,
        // so a leftover file also fails this check.
        assertTrue(new File(FileVideoUtils.fetchVideoExternalDir(), "draft.mp4").createNewFile());
    }

    /** An item of a server page (here a file, as the model needs one). */
    private static VideoProdModel server(String name) throws Exception {
        // Server items are kept under cache/server, apart from the drafts' video folder.
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "server");
        dir.mkdirs();
        new File(dir, name).createNewFile();
        return VideoProdModel.create(name, dir);
    }

    @Test
    public void draftsComeBeforeTheFirstPageOnlyAndMissingFilesAreSkipped() throws Exception {
        // Two drafts are stored, but only draft.mp4 has a file on disk, so deleted.mp4 is expected
        // to be left out.
        persist.addLocalDraft("draft.mp4");
        persist.addLocalDraft("deleted.mp4");
        DraftBufferPageRequestControlImpl control = new DraftBufferPageRequestControlImpl(persist, source);
        control.registerCallback(screen);

        // The first page carries a.mp4, and the expected line puts draft.mp4 ahead of it.
        source.callback.onResponseSuccess(true, new ArrayList<>(Collections.singletonList(server("a.mp4"))));
        // A later page (isFirst false) is expected to arrive as it is, without the drafts again.
        source.callback.onResponseSuccess(false, new ArrayList<>(Collections.singletonList(server("b.mp4"))));

        assertEquals(2, screen.events.size());
        assertEquals("first draft.mp4 a.mp4", screen.events.get(0));
        assertEquals("next b.mp4", screen.events.get(1));
    }

    @Test
    public void failedFirstPageShowsTheDraftsButFailsWithoutThem() {
        // No drafts are stored yet, so the first failure is expected to pass straight through.
        DraftBufferPageRequestControlImpl control = new DraftBufferPageRequestControlImpl(persist, source);
        control.registerCallback(screen);
        source.callback.onResponseFail(true, new IllegalStateException("offline"));

        // The draft is added between two failures, which shows the store is read again on each
        // first-page answer.
        persist.addLocalDraft("draft.mp4");
        // With a draft present, a failed first page is expected to deliver the drafts as a first
        // page and no failure line.
        source.callback.onResponseFail(true, new IllegalStateException("offline"));
        // A failed later page is passed on as a failure even though a draft is stored.
        source.callback.onResponseFail(false, new IllegalStateException("offline"));

        assertEquals(3, screen.events.size());
        assertEquals("fail offline", screen.events.get(0));
        assertEquals("first draft.mp4", screen.events.get(1));
        assertEquals("fail offline", screen.events.get(2));
    }

    @Test
    public void tagControlTellsAnotherTagFromItsOwn() {
        // The control's own tag is 7.
        TagBufferPageRequestControlImpl<String, Integer> control =
                new TagBufferPageRequestControlImpl<>(7, new Source<String>());
        // The equal tag is not different, while another value and null both count as different.
        assertFalse(control.checkDiffTag(7));
        assertTrue(control.checkDiffTag(8));
        assertTrue(control.checkDiffTag(null));
    }
}
