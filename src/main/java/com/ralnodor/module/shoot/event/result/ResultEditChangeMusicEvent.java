/*
 * Event carrying the music model to add to the edited video, held in a public mutable field.
 */
package com.ralnodor.module.shoot.event.result;

import com.ralnodor.module.shoot.data.model.MusicModel;

/**
 * 添加音乐事件
 */

public class ResultEditChangeMusicEvent {

    public MusicModel musicModel;

    public ResultEditChangeMusicEvent(MusicModel musicModel) {
        this.musicModel = musicModel;
    }
}
