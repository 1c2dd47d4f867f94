/*
 * Stores one Serializable object in a Bundle under the fixed key KEY_RECOVER and reads it back on
 * restore. Both methods use the same key, so a Bundle holds at most one such object and a later
 * save replaces it.
 */
package com.ralnodor.base.commonality.utils;

import android.os.Bundle;
import android.support.annotation.Nullable;

import java.io.Serializable;

public class BundleUtils {

    private static final String KEY_RECOVER = "Key_Recover";

    public static <T extends Serializable> void saveEvent(Bundle outState, T event) {
        // A null event writes nothing and leaves any earlier value under the key in place.
        if (event == null) {
            return;
        }

        outState.putSerializable(KEY_RECOVER, event);
    }

    @Nullable
    public static <T> T getEvent(@Nullable Bundle savedInstanceState) throws ClassCastException {
        if (savedInstanceState == null) {
            return null;
        }

        Serializable serializable = savedInstanceState.getSerializable(KEY_RECOVER);
        if (serializable == null) {
            return null;
        }

        // The cast is unchecked. A type mismatch surfaces as a ClassCastException where the caller
        // assigns the result, not inside this method.
        return (T) serializable;
    }

}
