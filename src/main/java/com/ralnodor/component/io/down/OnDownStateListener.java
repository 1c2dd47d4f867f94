/*
 * Receives queue, in-flight and progress updates for downloads keyed by URL; onDownInFlight does
 * nothing by default, so implementing it is optional.
 */
package com.ralnodor.component.io.down;

import android.support.annotation.IntRange;

import java.util.Set;

public interface OnDownStateListener {

    void onDownReady(Set<String> tasksSnapshot);

    default void onDownInFlight(Set<String> inFlightSnapshot){}

    void onDownProgress(String url,@IntRange(from = 0,to = 100) int progress, boolean done);
}
