// Stand-in for the Aliyun player SDK's com.aliyun.vodplayer.downloader.AliyunDownloadConfig (not
// served by any registry): the download settings this code sets.
package com.aliyun.vodplayer.downloader;

public class AliyunDownloadConfig {

    private String downloadDir;
    private int maxNums;
    private String secretImagePath;

    public void setDownloadDir(String downloadDir) {
        this.downloadDir = downloadDir;
    }

    public void setMaxNums(int maxNums) {
        this.maxNums = maxNums;
    }

    public void setSecretImagePath(String secretImagePath) {
        this.secretImagePath = secretImagePath;
    }

    String getDownloadDir() {
        return downloadDir;
    }

    int getMaxNums() {
        return maxNums;
    }

    String getSecretImagePath() {
        return secretImagePath;
    }
}
