/*
 * Asks the platform media scanner to index saved mp4 files and connects on demand. When there is
 * no connection, scanVideoFile starts one and holds the path in taskPath; the connection callback
 * then scans that path and clears it. init must run before any other method.
 */
package com.ralnodor.module.shoot.data.manager;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.licola.llogger.LLogger;
import com.ralnodor.base.commonality.utils.CheckUtils;

public class MediaScannerManager {

    private MediaScannerConnection mediaScannerConnection;

    private String taskPath;

    public void init(Context context) {
        mediaScannerConnection = new MediaScannerConnection(context, new ConnectionClient());
    }

    public void scanVideoFile(String path) {
        if (!mediaScannerConnection.isConnected()) {
            mediaScannerConnection.connect();
            // 等待链接
            taskPath = path;
            return;
        }
        mediaScannerConnection.scanFile(path, "video/mp4");
    }

    public void disconnect() {
        mediaScannerConnection.disconnect();
    }

    private class ConnectionClient implements MediaScannerConnection.MediaScannerConnectionClient {

        @Override
        public void onMediaScannerConnected() {
            LLogger.d();
            if (!CheckUtils.isEmpty(taskPath)) {
                scanVideoFile(taskPath);
                taskPath = null;
            }
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            LLogger.d(path, uri);
        }

    }
}
