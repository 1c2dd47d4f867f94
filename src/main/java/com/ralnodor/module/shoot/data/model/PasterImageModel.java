/*
 * Serializable model for one paster image on a timeline, copied from a bean. It holds a start and
 * an end, each as an index plus an offset time, a file path under the parent directory, and a gif
 * flag. StylePasterModel builds one for each image bean and passes in its own directory.
 */
package com.ralnodor.module.shoot.data.model;

import com.ralnodor.module.shoot.data.bean.PasterImageBean;

import java.io.Serializable;

public class PasterImageModel implements Serializable {
    private int startIndex;
    private float startOffsetTime;
    private int endIndex;
    private float endOffsetTime;
    private String filePath;
    private boolean isGif;

    public PasterImageModel(PasterImageBean pasterImageBean, String parentPath) {
        startIndex = pasterImageBean.getStartIndex();
        startOffsetTime = pasterImageBean.getStartOffsetTime();
        endIndex = pasterImageBean.getEndIndex();
        endOffsetTime = pasterImageBean.getEndOffsetTime();
        // Joined as parent + "/" + name, so "style" and "p.gif" give "style/p.gif". A parent
        // ending in "/" gives a doubled slash.
        filePath = parentPath + "/" + pasterImageBean.getFileName();
        isGif = pasterImageBean.isGif();
    }

    public int getStartIndex() {
        return startIndex;
    }

    public float getStartOffsetTime() {
        return startOffsetTime;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public float getEndOffsetTime() {
        return endOffsetTime;
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean isGif() {
        return isGif;
    }
}
