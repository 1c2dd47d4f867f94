/*
 * Describes one music item loaded from a directory. create reads config.json there into a bean,
 * and the constructor turns the bean's file and cover names into paths under that directory. It
 * also copies the start time, duration, name and mix weight. getMixWeight clamps the stored weight
 * on every read.
 */
package com.ralnodor.module.shoot.data.model;

import android.support.annotation.Nullable;
import android.support.v4.math.MathUtils;

import com.ralnodor.module.shoot.data.bean.MusicBean;
import com.ralnodor.module.shoot.utils.GsonUtils;

import java.io.File;
import java.io.Serializable;

public class MusicModel implements Serializable {
    private float startTime;
    private float duration;
    private String filePath;
    private int mixWeight;
    private String name;
    private String coverPath;

    /**
     * Returns null when config.json is missing or when parsing gives no bean, so callers must
     * handle a null result.
     */
    @Nullable
    public static MusicModel create(File dirFile) {
        File configFile = new File(dirFile, "config.json");
        if (!configFile.exists()) {
            return null;
        }
        MusicBean musicBean = GsonUtils.formJsonByFile(configFile, MusicBean.class);
        if (musicBean == null) {
            return null;
        }
        return new MusicModel(musicBean, dirFile.getAbsolutePath());

    }

    public MusicModel(MusicBean bean, String parentPath) {
        // For example, parent "/music/a" and file "song.mp3" give "/music/a/song.mp3", and the
        // cover path is built the same way.
        parentPath += "/";
        startTime = bean.getStartTime();
        duration = bean.getDuration();
        filePath = parentPath + bean.getFileName();
        mixWeight = bean.getMixWeight();
        name = bean.getName();
        coverPath = parentPath + bean.getCover();
    }

    public float getStartTime() {
        return startTime;
    }

    public float getDuration() {
        return duration;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getMixWeight() {
        // The raw weight is stored and clamped only when read, so 150 reads as 100 and -5 reads as
        // 0.
        return MathUtils.clamp(mixWeight, 0, 100);
    }

    public String getName() {
        return name;
    }

    public String getCoverPath() {
        return coverPath;
    }
}
