/*
 * Part of the Aliyun short-video SDK stand-in (no registry serves the SDK): the editor. It draws
 * nothing on the surface; it loads the project, moves a play head over the project's length
 * (Playback) reporting progress and the end, and records the effects applied, which
 * saveEffectToLocal writes into the project file ("effects") for the composer.
 */
package com.aliyun.qupai.editor.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import com.aliyun.editor.EditorCallBack;
import com.aliyun.qupai.editor.AliyunIEditor;
import com.aliyun.qupai.editor.AliyunIPlayer;
import com.aliyun.qupai.editor.AliyunPasterManager;
import com.aliyun.qupai.editor.AliyunPasterRender;
import com.aliyun.qupai.editor.OnPlayCallback;
import com.aliyun.qupai.editor.OnPreparedListener;
import com.aliyun.querrorcode.AliyunErrorCode;
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.effect.EffectBean;
import com.aliyun.svideo.sdk.external.struct.effect.EffectFilter;
import com.aliyun.svideo.sdk.external.struct.effect.EffectPaster;
import com.aliyun.svideo.sdk.external.struct.effect.EffectText;
import com.aliyun.svideo.sdk.external.struct.effect.TransitionBase;
import com.aliyun.svideo.sdk.internal.project.ProjectConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Editor implements AliyunIEditor, AliyunPasterManager, AliyunPasterRender {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Uri projectUri;
    private final EditorCallBack callBack;

    private ProjectConfig project;
    private Playback playback;
    private boolean playingBeforePause;
    private Player player;

    private String filterPath;
    private int volume = 100;
    private final List<EffectBean> musics = new ArrayList<>();
    private final Map<Integer, Integer> mixWeights = new LinkedHashMap<>();
    private final List<EffectFilter> animationFilters = new ArrayList<>();
    private final Map<Integer, TransitionBase> transitions = new TreeMap<>();
    /** Pasters in the order added; captions map to the bitmap drawn for them. */
    private final Map<EffectPaster, Bitmap> pasters = new IdentityHashMap<>();
    private final List<EffectPaster> pasterOrder = new ArrayList<>();

    Editor(Uri projectUri, EditorCallBack callBack) {
        this.projectUri = projectUri;
        this.callBack = callBack;
    }

    @Override
    public int init(SurfaceView surfaceView) {
        return init(surfaceView, surfaceView.getContext());
    }

    @Override
    public int init(SurfaceView surfaceView, Context context) {
        try {
            project = ProjectConfig.read(projectUri == null ? null : projectUri.getPath());
        } catch (IOException e) {
            final int code = AliyunErrorCode.ERROR_FILE_NOT_FOUND;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) {
                        callBack.onError(code);
                    }
                }
            });
            return code;
        }
        playback = new Playback(project.getDuration(), new Playback.Listener() {
            @Override
            public void onPosition(long position) {
                if (callBack != null) {
                    int index = project.clipIndexAt(position);
                    callBack.onPlayProgress(position, position - project.clipBeginOf(index));
                }
            }

            @Override
            public void onEnd() {
                if (callBack != null) {
                    callBack.onEnd(0);
                }
                if (player != null && player.playCallback != null) {
                    player.playCallback.onPlayCompleted();
                }
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onDataReady();
                }
            }
        });
        return AliyunErrorCode.OK;
    }

    @Override
    public int play() {
        if (playback == null) {
            return AliyunErrorCode.ERROR_INVALID_STATE;
        }
        playback.start();
        return AliyunErrorCode.OK;
    }

    @Override
    public int pause() {
        if (playback == null) {
            return AliyunErrorCode.ERROR_INVALID_STATE;
        }
        playback.pause();
        return AliyunErrorCode.OK;
    }

    @Override
    public int resume() {
        return play();
    }

    @Override
    public int stop() {
        if (playback == null) {
            return AliyunErrorCode.ERROR_INVALID_STATE;
        }
        playback.stop();
        return AliyunErrorCode.OK;
    }

    @Override
    public int replay() {
        if (playback == null) {
            return AliyunErrorCode.ERROR_INVALID_STATE;
        }
        playback.stop();
        playback.start();
        return AliyunErrorCode.OK;
    }

    @Override
    public int seek(long time) {
        if (playback == null) {
            return AliyunErrorCode.ERROR_INVALID_STATE;
        }
        playback.seek(time);
        return AliyunErrorCode.OK;
    }

    @Override
    public boolean isPlaying() {
        return playback != null && playback.isPlaying();
    }

    @Override
    public long getDuration() {
        return playback == null ? 0 : playback.duration();
    }

    @Override
    public void onPause() {
        playingBeforePause = isPlaying();
        pause();
    }

    @Override
    public void onResume() {
        if (playingBeforePause) {
            play();
        }
    }

    @Override
    public void onDestroy() {
        if (playback != null) {
            playback.release();
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public int applyFilter(EffectBean filter) {
        filterPath = filter.getPath();
        return AliyunErrorCode.OK;
    }

    @Override
    public int applyMusic(EffectBean music) {
        // The music is only recorded for saveEffectToLocal, and nothing is heard in the preview,
        // while the SDK's editor mixes it into playback.
        musics.add(music);
        return AliyunErrorCode.OK;
    }

    @Override
    public int removeMusic(EffectBean music) {
        musics.remove(music);
        mixWeights.remove(music.getId());
        return AliyunErrorCode.OK;
    }

    @Override
    public int getMusicLastApplyId() {
        return musics.isEmpty() ? 0 : musics.get(musics.size() - 1).getId();
    }

    @Override
    public int applyMusicMixWeight(int id, int weight) {
        mixWeights.put(id, weight);
        return AliyunErrorCode.OK;
    }

    @Override
    public int addAnimationFilter(EffectFilter filter) {
        // Only recorded for saveEffectToLocal; the preview shows no animation filter, unlike the
        // SDK's editor, which renders it during playback.
        animationFilters.add(filter);
        return AliyunErrorCode.OK;
    }

    @Override
    public void clearAllAnimationFilter() {
        animationFilters.clear();
    }

    @Override
    public int setTransition(Map<Integer, TransitionBase> transitions) {
        for (Map.Entry<Integer, TransitionBase> entry : transitions.entrySet()) {
            setTransition(entry.getKey(), entry.getValue());
        }
        return AliyunErrorCode.OK;
    }

    @Override
    public int setTransition(int index, TransitionBase transition) {
        if (project == null || index < 0 || index >= project.clips.size() - 1) {
            return AliyunErrorCode.ERROR_INVALID_ARGUMENT;
        }
        transitions.put(index, transition);
        return AliyunErrorCode.OK;
    }

    @Override
    public void setDisplayMode(VideoDisplayMode mode) {
        // nothing is drawn, so the preview's display mode changes nothing
    }

    @Override
    public void setFillBackgroundColor(int color) {
        // nothing is drawn
    }

    @Override
    public int setVolume(int volume) {
        // Only stored for saveEffectToLocal; the preview plays no sound, while the SDK changes the
        // volume of the original sound as it plays.
        this.volume = volume;
        return AliyunErrorCode.OK;
    }

    @Override
    public AliyunPasterManager createPasterManager() {
        return this;
    }

    @Override
    public AliyunPasterRender getPasterRender() {
        return this;
    }

    @Override
    public void setDisplaySize(int width, int height) {
        // paster places are kept in display pixels as given
    }

    @Override
    public int addEffectPaster(EffectPaster paster) {
        if (!pasters.containsKey(paster)) {
            pasterOrder.add(paster);
        }
        pasters.put(paster, null);
        return AliyunErrorCode.OK;
    }

    @Override
    public int addSubtitle(Bitmap bitmap, EffectText text) {
        if (!pasters.containsKey(text)) {
            pasterOrder.add(text);
        }
        pasters.put(text, bitmap);
        return AliyunErrorCode.OK;
    }

    @Override
    public void removePaster(EffectPaster paster) {
        pasters.remove(paster);
        pasterOrder.remove(paster);
    }

    @Override
    public AliyunIPlayer createAliyunPlayer() {
        if (playback == null) {
            return null;
        }
        player = new Player();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (player.preparedListener != null) {
                    player.preparedListener.onPrepared();
                }
            }
        });
        return player;
    }

    @Override
    public int saveEffectToLocal() {
        if (project == null) {
            return AliyunErrorCode.ERROR_INVALID_STATE;
        }
        File projectFile = new File(projectUri.getPath());
        try {
            JSONObject effects = new JSONObject();
            effects.put("filter", filterPath == null ? JSONObject.NULL : filterPath);
            effects.put("volume", volume);
            JSONArray musicArray = new JSONArray();
            for (EffectBean music : musics) {
                Integer weight = mixWeights.get(music.getId());
                musicArray.put(new JSONObject().put("id", music.getId()).put("path", music.getPath())
                        .put("startUs", music.getStartTime()).put("durationUs", music.getDuration())
                        .put("weight", weight != null ? weight : music.getWeight()));
            }
            effects.put("music", musicArray);
            Integer originWeight = mixWeights.get(0);
            effects.put("originWeight", originWeight != null ? originWeight : 100);
            JSONArray filterArray = new JSONArray();
            for (EffectFilter filter : animationFilters) {
                filterArray.put(new JSONObject().put("path", filter.getPath())
                        .put("start", filter.getStartTime()).put("duration", filter.getDuration()));
            }
            effects.put("animationFilters", filterArray);
            JSONArray transitionArray = new JSONArray();
            for (Map.Entry<Integer, TransitionBase> entry : transitions.entrySet()) {
                transitionArray.put(new JSONObject().put("index", entry.getKey())
                        .put("type", entry.getValue().getClass().getSimpleName())
                        .put("overlapUs", entry.getValue().getOverlapDuration()));
            }
            effects.put("transitions", transitionArray);
            JSONArray pasterArray = new JSONArray();
            for (int i = 0; i < pasterOrder.size(); i++) {
                EffectPaster paster = pasterOrder.get(i);
                JSONObject item = new JSONObject().put("path", paster.path)
                        .put("x", paster.x).put("y", paster.y)
                        .put("width", paster.width).put("height", paster.height)
                        .put("startUs", paster.start).put("endUs", paster.end);
                if (paster instanceof EffectText) {
                    EffectText text = (EffectText) paster;
                    item.put("text", text.text).put("textColor", text.textColor);
                    Bitmap bitmap = pasters.get(paster);
                    if (text.needSaveBmp && bitmap != null) {
                        File bitmapFile = new File(projectFile.getParentFile(),
                                projectFile.getName() + ".caption" + i + ".png");
                        try (OutputStream out = new FileOutputStream(bitmapFile)) {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        }
                        item.put("bitmap", bitmapFile.getAbsolutePath());
                    }
                }
                pasterArray.put(item);
            }
            effects.put("pasters", pasterArray);
            project.effects = effects;
            project.write(projectFile);
            return AliyunErrorCode.OK;
        } catch (JSONException | IOException e) {
            return AliyunErrorCode.ERROR_IO;
        }
    }

    /** The older generation's player: the editor's play head with its own callbacks. */
    private final class Player implements AliyunIPlayer {

        OnPreparedListener preparedListener;
        OnPlayCallback playCallback;

        @Override
        public int start() {
            int result = play();
            if (result == AliyunErrorCode.OK && playCallback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (playCallback != null) {
                            playCallback.onPlayStarted();
                        }
                    }
                });
            }
            return result;
        }

        @Override
        public int pause() {
            return Editor.this.pause();
        }

        @Override
        public int resume() {
            return Editor.this.resume();
        }

        @Override
        public int stop() {
            return Editor.this.stop();
        }

        @Override
        public void setDisplayMode(com.aliyun.struct.common.VideoDisplayMode mode) {
            // nothing is drawn
        }

        @Override
        public void setFillBackgroundColor(int color) {
            // nothing is drawn
        }

        @Override
        public void setOnPreparedListener(OnPreparedListener listener) {
            preparedListener = listener;
        }

        @Override
        public void setOnPlayCallbackListener(OnPlayCallback callback) {
            playCallback = callback;
        }

        @Override
        public int getVideoWidth() {
            return project.width;
        }

        @Override
        public int getVideoHeight() {
            return project.height;
        }
    }
}
