/*
 * Event carrying the nickname text the user just entered, stored exactly as received.
 */
package com.ralnodor.module.shoot.event.result;

/**
 * 输入昵称事件
 */

public class ResultInputNicknameEvent {

    public String newInput;

    public ResultInputNicknameEvent(String newInput) {
        this.newInput = newInput;
    }
}
