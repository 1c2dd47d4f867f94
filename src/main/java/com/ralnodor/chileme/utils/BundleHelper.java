package com.ralnodor.chileme.utils;

import android.os.Bundle;

import com.ralnodor.base.commonality.utils.BundleUtils;

import java.io.Serializable;

/**
 * The older app's entry to {@link BundleUtils}: the init event kept over a recreation.
 */
public class BundleHelper {

    public static <T extends Serializable> void saveEvent(Bundle outState, T event) {
        BundleUtils.saveEvent(outState, event);
    }

    public static <T> T getEvent(Bundle savedInstanceState) {
        return BundleUtils.getEvent(savedInstanceState);
    }
}
