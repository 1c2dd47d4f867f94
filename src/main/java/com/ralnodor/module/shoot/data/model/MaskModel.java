/*
 * Serializable holder for a single mask file path, set in the constructor and returned unchanged.
 */
package com.ralnodor.module.shoot.data.model;

import java.io.Serializable;

/**
 * @Goal: Mask Model
 */

public class MaskModel implements Serializable {
    private String filePath;

    public MaskModel(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }
}
