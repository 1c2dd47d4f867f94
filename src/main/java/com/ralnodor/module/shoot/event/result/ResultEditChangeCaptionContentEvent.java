/*
 * Event carrying the replacement caption strings; the list reference is stored as given, not
 * copied.
 */
package com.ralnodor.module.shoot.event.result;

import java.util.List;

/**
 * 修改字幕
 */
public class ResultEditChangeCaptionContentEvent {

    public List<String> contents;

    public ResultEditChangeCaptionContentEvent(List<String> contents) {
        this.contents = contents;
    }
}
