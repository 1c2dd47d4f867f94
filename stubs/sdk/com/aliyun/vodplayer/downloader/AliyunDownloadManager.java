// Stand-in for the Aliyun player SDK's com.aliyun.vodplayer.downloader.AliyunDownloadManager (not
// served by any registry): the one instance keeps the config it is given and makes its download
// folder. No download is ever started by this code.
package com.aliyun.vodplayer.downloader;

import android.content.Context;
import android.util.Log;

import java.io.File;

public class AliyunDownloadManager {

    private static AliyunDownloadManager instance;

    private AliyunDownloadConfig config;

    public static synchronized AliyunDownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new AliyunDownloadManager();
        }
        return instance;
    }

    public void setDownloadConfig(AliyunDownloadConfig config) {
        this.config = config;
        if (config.getDownloadDir() != null) {
            File dir = new File(config.getDownloadDir());
            if (!dir.exists() && !dir.mkdirs()) {
                Log.w("AliyunDownloadManager", "cannot make " + dir);
            }
        }
    }
}
