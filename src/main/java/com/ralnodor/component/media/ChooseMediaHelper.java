/*
 * Wraps the Matisse picker for choosing one image or one video and for reading back the choice. A
 * caller opens the picker from an Activity or Fragment with a request code, then passes the Intent
 * it gets back to obtainPathResult or obtainResult, which return only the first item.
 * initFixConfig sets defaults on Matisse's SelectionSpec, while each open method configures its
 * own builder.
 */
package com.ralnodor.component.media;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.ralnodor.module.media.R;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.SelectionSpec;

import java.util.List;

public class ChooseMediaHelper {

    /**
     * A request code callers can pass to the open methods; the result then arrives in
     * onActivityResult under this value.
     */
    public static final int ALBUM_REQUEST_CODE = 100;

    public static void initFixConfig() {
        // Starts from a clean SelectionSpec so that no options left by an earlier picker session
        // carry over.
        SelectionSpec selectionSpec = SelectionSpec.getCleanInstance();
        selectionSpec.mimeTypeSet = MimeType.ofAll();
        // Stops images and videos from being mixed in one selection; the grid shows 4 columns.
        selectionSpec.mediaTypeExclusive = true;
        selectionSpec.orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        selectionSpec.imageEngine = new GlideImageEngine();
        selectionSpec.spanCount = 4;
    }


    /**
     * One video at most, with camera capture off and the original-size option hidden. The
     * selection is also passed through VideoFilter. Thumbnails are scaled to 0.85 of their cell.
     */
    public static void openOnlyVideo(Activity activity, int requestCode) {
        Matisse
                .from(activity)
                .choose(MimeType.ofVideo(), false)
                .theme(R.style.Matisse_Dracula)
                .showSingleMediaType(true)
                .countable(true)
                .capture(false)
                .maxSelectable(1)
                .addFilter(new VideoFilter())
                .thumbnailScale(0.85f)
                .imageEngine(new GlideImageEngine())
                .originalEnable(false)
                .forResult(requestCode);
    }

    /**
     * Same options as the Activity version, but the result is delivered to the fragment's
     * onActivityResult.
     */
    public static void openOnlyVideo(Fragment fragment, int requestCode) {
        Matisse
                .from(fragment)
                .choose(MimeType.ofVideo(), false)
                .theme(R.style.Matisse_Dracula)
                .showSingleMediaType(true)
                .countable(true)
                .capture(false)
                .maxSelectable(1)
                .addFilter(new VideoFilter())
                .thumbnailScale(0.85f)
                .imageEngine(new GlideImageEngine())
                .originalEnable(false)
                .forResult(requestCode);
    }

    /**
     * Same as openOnlyVideo except the MIME set is images and no filter is added.
     */
    public static void openOnlyImage(Activity activity, int requestCode) {
        Matisse
                .from(activity)
                .choose(MimeType.ofImage(), false)
                .theme(R.style.Matisse_Dracula)
                .showSingleMediaType(true)
                .countable(true)
                .capture(false)
                .maxSelectable(1)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideImageEngine())
                .originalEnable(false)
                .forResult(requestCode);
    }

    public static void openOnlyImage(Fragment fragment, int requestCode) {
        Matisse
                .from(fragment)
                .choose(MimeType.ofImage(), false)
                .theme(R.style.Matisse_Dracula)
                .showSingleMediaType(true)
                .countable(true)
                .capture(false)
                .maxSelectable(1)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideImageEngine())
                .originalEnable(false)
                .forResult(requestCode);
    }

    /**
     * Returns the file path of the first chosen item, or null when the list is null or empty.
     */
    @Nullable
    public static String obtainPathResult(Intent data) {
        List<String> strings = Matisse.obtainPathResult(data);
        if (strings != null && strings.size() > 0) {
            return strings.get(0);
        }
        return null;
    }

    /**
     * Same as obtainPathResult but returns the content Uri instead of a path.
     */
    @Nullable
    public static Uri obtainResult(Intent data) {
        List<Uri> paths = Matisse.obtainResult(data);
        if (paths != null && paths.size() > 0) {
            return paths.get(0);
        }
        return null;
    }
}
