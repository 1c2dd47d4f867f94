package com.ralnodor.chileme.data.event.init;

import com.ralnodor.base.commonality.event.BaseInitEvent;
import java.util.List;

/**
 * Opens the editor on the recorded project and the clip files it was made of.
 */
public class InitVideoEditEvent extends BaseInitEvent {

    public final String projectJsonPath;
    public final List<String> tempFileList;

    public InitVideoEditEvent(String projectJsonPath, List<String> tempFileList) {
        this.projectJsonPath = projectJsonPath;
        this.tempFileList = tempFileList;
    }
}
