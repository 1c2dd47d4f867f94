/*
 * Stand-in for the Aliyun short-video SDK's recorded clip list (no registry serves the SDK).
 * Durations in milliseconds.
 */
package com.aliyun.recorder.supply;

import java.util.List;

public interface AliyunIClipManager {

    int getMaxDuration();

    void setMaxDuration(int maxDuration);

    int getMinDuration();

    void setMinDuration(int minDuration);

    /** Total length of the recorded clips, without a clip still recording. */
    int getDuration();

    int getPartCount();

    /** Removes the last clip and its file. */
    void deletePart();

    void deleteAllPart();

    List<String> getVideoPathList();
}
