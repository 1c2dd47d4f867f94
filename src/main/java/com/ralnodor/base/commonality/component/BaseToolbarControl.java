/*
 * Gives access to a toolbar's left, right, center and content containers and its
 * system-window-fitting view.
 */
package com.ralnodor.base.commonality.component;

import android.view.View;
import android.view.ViewGroup;

public interface BaseToolbarControl {

    ViewGroup getToolbarLeft();

    ViewGroup getToolbarRight();

    ViewGroup getToolbarContentGroup();

    ViewGroup getToolbarCenter();

    View getFitsSystemWindows();
}
