/*
 * Part of the Aliyun short-video SDK stand-in (no registry serves the SDK): the recorded clips,
 * each a file and its length in milliseconds.
 */
package com.aliyun.recorder;

import com.aliyun.recorder.supply.AliyunIClipManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class ClipManager implements AliyunIClipManager {

    private final List<String> paths = new ArrayList<>();
    private final List<Long> durations = new ArrayList<>();
    private int maxDuration = Integer.MAX_VALUE;
    private int minDuration;

    void addPart(String path, long duration) {
        paths.add(path);
        durations.add(duration);
    }

    List<Long> getDurations() {
        return durations;
    }

    @Override
    public int getMaxDuration() {
        return maxDuration;
    }

    @Override
    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    @Override
    public int getMinDuration() {
        return minDuration;
    }

    @Override
    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
    }

    @Override
    public int getDuration() {
        long total = 0;
        for (long duration : durations) {
            total += duration;
        }
        return (int) total;
    }

    @Override
    public int getPartCount() {
        return paths.size();
    }

    @Override
    public void deletePart() {
        if (paths.isEmpty()) {
            return;
        }
        int last = paths.size() - 1;
        new File(paths.remove(last)).delete();
        durations.remove(last);
    }

    @Override
    public void deleteAllPart() {
        while (!paths.isEmpty()) {
            deletePart();
        }
    }

    @Override
    public List<String> getVideoPathList() {
        return new ArrayList<>(paths);
    }
}
