/*
 * Event carrying the newly entered personal profile text, stored exactly as received.
 */
package com.ralnodor.module.shoot.event.result;

/**
 * 输入个人简历
 */
public class ResultInputResumeEvent {

    public String newInput;

    public ResultInputResumeEvent(String newInput) {
        this.newInput = newInput;
    }
}
