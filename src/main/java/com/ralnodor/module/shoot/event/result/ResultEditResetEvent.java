/*
 * Event carrying the state a video returns to when editing is reset. It mirrors the init event
 * except that captions arrive as an ordered list of strings instead of a keyed map. All six values
 * are stored by reference in public fields, and nulls pass through unchanged.
 */
package com.ralnodor.module.shoot.event.result;

import com.ralnodor.module.shoot.data.model.EffectModel;
import com.ralnodor.module.shoot.data.model.MusicModel;
import com.ralnodor.module.shoot.data.model.PasterImageModel;
import com.ralnodor.module.shoot.data.model.VideoFilterModel;

import java.util.List;

/**
 * 重置视频
 */
public class ResultEditResetEvent {

    public VideoFilterModel filterModel;

    public MusicModel musicModel;

    public boolean openOrigin;

    public List<PasterImageModel> images;

    public List<EffectModel> effects;

    public List<String> contents;

    public ResultEditResetEvent(VideoFilterModel filterModel, MusicModel musicModel, boolean openOrigin, List<PasterImageModel> images, List<EffectModel> effects, List<String> contents) {
        this.filterModel = filterModel;
        this.musicModel = musicModel;
        this.openOrigin = openOrigin;
        this.images = images;
        this.effects = effects;
        this.contents = contents;
    }
}
