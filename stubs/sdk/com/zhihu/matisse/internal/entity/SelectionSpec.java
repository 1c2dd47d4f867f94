/*
 * Stand-in for the media chooser library com.zhihu.matisse (no registry serves it): the settings of
 * the next chooser, shared by the builder, the app and the chooser Activity.
 */
package com.zhihu.matisse.internal.entity;

import android.content.pm.ActivityInfo;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.filter.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class SelectionSpec {

    private static final SelectionSpec INSTANCE = new SelectionSpec();

    public Set<MimeType> mimeTypeSet;
    /** When set, one pick holds only images or only videos. */
    public boolean mediaTypeExclusive;
    public boolean showSingleMediaType;
    public int themeId;
    public int orientation;
    /** Cells show the pick order instead of a check mark. */
    public boolean countable;
    public int maxSelectable;
    public List<Filter> filters;
    public boolean capture;
    public int spanCount;
    /** Thumbnail size as a fraction of the cell size. */
    public float thumbnailScale;
    public ImageEngine imageEngine;
    public boolean originalable;

    private SelectionSpec() {
        reset();
    }

    public static SelectionSpec getInstance() {
        return INSTANCE;
    }

    public static SelectionSpec getCleanInstance() {
        INSTANCE.reset();
        return INSTANCE;
    }

    private void reset() {
        mimeTypeSet = MimeType.ofAll();
        mediaTypeExclusive = true;
        showSingleMediaType = false;
        themeId = 0;
        orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        countable = false;
        maxSelectable = 1;
        filters = new ArrayList<>();
        capture = false;
        spanCount = 3;
        thumbnailScale = 0.5f;
        imageEngine = null;
        originalable = false;
    }
}
