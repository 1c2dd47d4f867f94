/*
 * Stand-in for the Aliyun short-video SDK's editor (no registry serves the SDK): previews a project
 * on a timeline and collects the effects applied to it; saveEffectToLocal writes them into the
 * project file for the composer. Times in milliseconds unless an effect says otherwise.
 */
package com.aliyun.qupai.editor;

import android.content.Context;
import android.view.SurfaceView;

import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.effect.EffectBean;
import com.aliyun.svideo.sdk.external.struct.effect.EffectFilter;
import com.aliyun.svideo.sdk.external.struct.effect.TransitionBase;

import java.util.Map;

public interface AliyunIEditor {

    /** Loads the project; 0, or an AliyunErrorCode (also sent to onError). */
    int init(SurfaceView surfaceView);

    int init(SurfaceView surfaceView, Context context);

    int play();

    int pause();

    int resume();

    int stop();

    int replay();

    int seek(long time);

    boolean isPlaying();

    long getDuration();

    void onPause();

    void onResume();

    void onDestroy();

    /** A filter resource directory; a null path removes the filter. */
    int applyFilter(EffectBean filter);

    int applyMusic(EffectBean music);

    int removeMusic(EffectBean music);

    /** Id of the last music applied and not removed, 0 when none. */
    int getMusicLastApplyId();

    int applyMusicMixWeight(int id, int weight);

    int addAnimationFilter(EffectFilter filter);

    void clearAllAnimationFilter();

    /** Transitions keyed by the index of the clip boundary they replace. */
    int setTransition(Map<Integer, TransitionBase> transitions);

    int setTransition(int index, TransitionBase transition);

    void setDisplayMode(VideoDisplayMode mode);

    void setFillBackgroundColor(int color);

    /** Volume of the original sound, 0 to 100. */
    int setVolume(int volume);

    AliyunPasterManager createPasterManager();

    AliyunPasterRender getPasterRender();

    /** The player of the older SDK generation; null before init. */
    AliyunIPlayer createAliyunPlayer();

    int saveEffectToLocal();
}
