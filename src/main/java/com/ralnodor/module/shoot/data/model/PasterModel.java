/*
 * Serializable holder of a name, a file name and a list of PasterImageModel entries, all fixed at
 * construction.
 */
package com.ralnodor.module.shoot.data.model;

import java.io.Serializable;
import java.util.List;

public class PasterModel implements Serializable {

    private String name;
    private String fileName;
    private List<PasterImageModel> images;

    public PasterModel(String name, String fileName, List<PasterImageModel> images) {
        this.name = name;
        this.fileName = fileName;
        // The list is stored by reference, so later changes the caller makes to it show through
        // getImages.
        this.images = images;
    }

    public String getName() {
        return name;
    }

    public String getFileName() {
        return fileName;
    }

    public List<PasterImageModel> getImages() {
        return images;
    }
}
