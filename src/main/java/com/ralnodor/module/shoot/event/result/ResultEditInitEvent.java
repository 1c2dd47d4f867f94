/*
 * Event bundling the full editing state used to initialise the editor: the filter, the music,
 * whether original sound is on, image stickers, effects and extra captions. The constructor stores
 * every reference as given, so later changes to the passed lists or map show through this event,
 * and null values pass through unchanged.
 */
package com.ralnodor.module.shoot.event.result;

import com.ralnodor.module.shoot.data.model.EffectModel;
import com.ralnodor.module.shoot.data.model.MusicModel;
import com.ralnodor.module.shoot.data.model.PasterImageModel;
import com.ralnodor.module.shoot.data.model.VideoFilterModel;

import java.util.List;
import java.util.Map;

/**
 * 初始化编辑事件
 */

public class ResultEditInitEvent {

    public VideoFilterModel filterModel;

    public MusicModel musicModel;

    public boolean openOrigin;

    public List<PasterImageModel> images;

    public List<EffectModel> effects;

    /**
     * Extra captions are keyed by string here, unlike the reset event, which carries captions as a
     * plain ordered list.
     */
    public Map<String, String> moreCaptions;

    public ResultEditInitEvent(VideoFilterModel filterModel, MusicModel musicModel, boolean openOrigin, List<PasterImageModel> images, List<EffectModel> effects, Map<String, String> moreCaptions) {
        this.filterModel = filterModel;
        this.musicModel = musicModel;
        this.openOrigin = openOrigin;
        this.images = images;
        this.effects = effects;
        this.moreCaptions = moreCaptions;
    }
}
