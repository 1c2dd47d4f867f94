/*
 * Drives AdapterPlayerController over a bare RecyclerView with a resumed lifecycle. Its finder
 * answers from the two fields restingRow and playableRows, and its callback records position
 * changes and player loss as strings. Starting and then stopping a scroll brings the list to rest,
 * and the controller then asks the finder which row to play. The tests check switching rows, the
 * progress saved per row, and what reset does once the playing row is no longer playable. tearDown
 * destroys the lifecycle and releases the shared ExoSingleton player so that the next test begins
 * without it.
 */
package com.ralnodor.module.shoot.component.exoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.TextureView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The list player follows the item the list comes to rest on, and starts over when the data changes. */
@RunWith(RobolectricTestRunner.class)
public class AdapterPlayerControllerTest {

    /** A video row: its position, url and texture. */
    static class Row implements AdapterPlayerController.PlayerViewHolder {
        final int position;
        final TextureView textureView;

        Row(int position, TextureView textureView) {
            this.position = position;
            this.textureView = textureView;
        }

        @Override public int getPlayingPosition() { return position; }
        @Override public String getVideoUrl() { return "http://127.0.0.1:9/video" + position + ".mp4"; }
        @Override public TextureView getTextureView() { return textureView; }
    }

    private final List<String> changes = new ArrayList<>();
    private LifecycleRegistry lifecycle;
    private RecyclerView recyclerView;
    private AdapterPlayerController controller;
    /** The row the list rests on, and the rows that hold videos. */
    private int restingRow;
    /**
     * Rows 0 through playableRows - 1 count as playable; 5 by default, and the reset test lowers
     * it.
     */
    private int playableRows = 5;

    @Before
    public void setUp() {
        final Application app = RuntimeEnvironment.getApplication();
        LifecycleOwner owner = new LifecycleOwner() {
            @NonNull @Override public Lifecycle getLifecycle() { return lifecycle; }
        };
        lifecycle = new LifecycleRegistry(owner);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);

        recyclerView = new RecyclerView(app);
        recyclerView.setLayoutManager(new LinearLayoutManager(app));
        controller = new AdapterPlayerController(app, owner, recyclerView, false,
                new AdapterPlayerController.PlayPositionFinder() {
                    // With no playable rows the answer is NO_POSITION, which the last reset in the
                    // tests relies on.
                    @Override public int getFirstPlayablePosition() { return playableRows > 0 ? 0 : RecyclerView.NO_POSITION; }
                    @Override public boolean isPositionPlayable(int position) { return position >= 0 && position < playableRows; }
                    // Always answers with restingRow and a new TextureView, whatever the list
                    // actually shows.
                    @Override public AdapterPlayerController.PlayerViewHolder findPositionToPlay() {
                        return new Row(restingRow, new TextureView(app));
                    }
                });
        controller.setCallback(new AdapterPlayerController.Callback() {
            @Override public void onPlayerGone() { changes.add("gone"); }
            @Override public void onPlayPositionChanged(int oldPosition, int newPosition) { changes.add(oldPosition + "->" + newPosition); }
            @Override public void onRenderedFirstFrame() { }
        });
    }

    @After
    public void tearDown() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        ExoSingleton.get().release();
    }

    /** The user flings the list and it comes to rest on a row. */
    private void restOn(int row) {
        restingRow = row;
        // Starting and stopping a scroll brings the list to rest, which makes the controller ask
        // findPositionToPlay.
        recyclerView.smoothScrollBy(0, 100);
        recyclerView.stopScroll();
    }

    @Test
    public void restingOnAnotherRowSwitchesAndKeepsTheOldRowsProgress() {
        restOn(2);
        // Resting again on the row already playing records no change.
        restOn(2);
        restOn(3);

        // -1 is the position before the first rest, when nothing plays.
        assertEquals("[-1->2, 2->3]", changes.toString());
        assertEquals(3, controller.getPlayingPosition());
        // Leaving row 2 saves its progress, while row 3 is now playing and has nothing saved.
        assertNotNull(controller.getProgressForPosition(2));
        assertNull(controller.getProgressForPosition(3));
    }

    @Test
    public void resetMovesToTheFirstPlayableRowOnlyWhenThePlayingOneIsGone() {
        restOn(3);
        controller.setProgressForPosition(1, 1500L);
        // Row 3 is still playable with 5 rows, so reset keeps it and keeps the saved progress.
        controller.reset();
        assertEquals(3, controller.getPlayingPosition());
        assertEquals(Long.valueOf(1500L), controller.getProgressForPosition(1));

        playableRows = 2;
        // With only rows 0 and 1 playable, row 3 is gone, so reset moves to row 0 and clears saved
        // progress, including row 1's. The final change list shows that this move records no
        // position change.
        controller.reset();
        assertEquals(0, controller.getPlayingPosition());
        assertNull(controller.getProgressForPosition(1));

        playableRows = 0;
        // With no playable rows, reset(true) leaves nothing playing and reports the player gone.
        controller.reset(true);
        assertEquals(RecyclerView.NO_POSITION, controller.getPlayingPosition());
        assertEquals("[-1->3, gone]", changes.toString());
    }
}
