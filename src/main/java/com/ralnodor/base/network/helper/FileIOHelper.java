/*
 * Copies all remaining bytes of a source into a given file. It returns that file on success, or
 * logs the I/O failure and returns null.
 */
package com.ralnodor.base.network.helper;

import android.support.annotation.Nullable;

import com.licola.llogger.LLogger;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class FileIOHelper {

    @Nullable
    public static File wireFile(BufferedSource bufferedSource, File createFile) {
        BufferedSink sink = null;
        try {
            sink = Okio.buffer(Okio.sink(createFile));
            // writeAll reads the source until it is exhausted; the source is not closed here, so
            // the caller still owns it.
            sink.writeAll(bufferedSource);

            return createFile;
        } catch (IOException e2) {
            LLogger.e(e2);
        } finally {
            // The sink is closed on both the success and failure paths so the file handle is
            // released; an error while closing is swallowed.
            if (sink != null) {
                try {
                    sink.close();
                } catch (IOException ignored) {
                }
            }
        }

        return null;
    }
}
