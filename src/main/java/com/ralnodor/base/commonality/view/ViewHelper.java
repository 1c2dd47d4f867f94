/*
 * Runs a callback with a view's width and height once the view has been laid out. The two
 * overloads differ only in the listener type. Each one calls the listener at once if the view is
 * already laid out, and otherwise posts it to the view's message queue to run later on the UI
 * thread.
 */
package com.ralnodor.base.commonality.view;

import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;

public class ViewHelper {

  public static void addLaidOutListener(View view, OnViewLaidOutListener listener) {
    if (view == null || listener == null) {
      return;
    }
    if (ViewCompat.isLaidOut(view)) {
      // When the view is already laid out, the listener runs on the calling thread before this
      // method returns.
      listener.onLaidOut(view, view.getWidth(), view.getHeight());
    } else {
      // The posted runnable reads the width and height only when it runs, so it reports the size
      // at that moment. Both are 0 if no layout has happened yet.
      view.post(new Runnable() {
        @Override public void run() {
          listener.onLaidOut(view, view.getWidth(), view.getHeight());
        }
      });
    }
  }

  public static void addLaidOutListener(ViewGroup viewGroup, OnViewGroupLaidOutListener listener) {
    if (viewGroup == null || listener == null) {
      return;
    }
    if (ViewCompat.isLaidOut(viewGroup)) {
      listener.onLaidOut(viewGroup, viewGroup.getWidth(), viewGroup.getHeight());
    } else {
      viewGroup.post(new Runnable() {
        @Override public void run() {
          listener.onLaidOut(viewGroup, viewGroup.getWidth(), viewGroup.getHeight());
        }
      });
    }
  }

  public interface OnViewLaidOutListener {
    void onLaidOut(View view, int w, int h);
  }

  public interface OnViewGroupLaidOutListener {
    void onLaidOut(ViewGroup viewGroup, int w, int h);
  }
}
