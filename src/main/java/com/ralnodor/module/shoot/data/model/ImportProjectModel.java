/*
 * Immutable pair of a project URI string and a list of temporary file paths. The list reference is
 * stored and returned exactly as passed, so any change made to that list shows through this model.
 */
package com.ralnodor.module.shoot.data.model;

import java.util.List;

/**
 * IMPORT
 */
public class ImportProjectModel {
    private final String projectUri;
    private final List<String> tempFileList;

    public ImportProjectModel(String projectUri, List<String> tempFileList) {
        this.projectUri = projectUri;
        this.tempFileList = tempFileList;
    }

    public String getProjectUri() {
        return projectUri;
    }

    public List<String> getTempFileList() {
        return tempFileList;
    }
}
