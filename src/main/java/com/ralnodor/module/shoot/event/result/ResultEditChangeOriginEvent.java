/*
 * Event carrying a flag that turns the video's original sound on or off.
 */
package com.ralnodor.module.shoot.event.result;

/**
 * 修改是否原声
 */
public class ResultEditChangeOriginEvent {

    public boolean openOrigin;

    public ResultEditChangeOriginEvent(boolean openOrigin) {
        this.openOrigin = openOrigin;
    }
}
