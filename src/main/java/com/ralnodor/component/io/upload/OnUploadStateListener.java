/*
 * Progress callback for an upload identified by its fetch token, reporting 0 to 100.
 */
package com.ralnodor.component.io.upload;

import android.support.annotation.IntRange;

public interface OnUploadStateListener {
    void onUploadProgress(String fetchToken, @IntRange(from = 0, to = 100) int progress, boolean progressTotal);
}
