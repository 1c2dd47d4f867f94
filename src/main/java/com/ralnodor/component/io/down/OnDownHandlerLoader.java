/*
 * Converts a downloaded file, together with its URL and optional tag, into the download's result
 * type.
 */
package com.ralnodor.component.io.down;

import android.support.annotation.Nullable;

import java.io.File;
import java.io.IOException;

public interface OnDownHandlerLoader<T> {

    T onHandler(String url,@Nullable File file,@Nullable Object tag) throws IOException;
}
