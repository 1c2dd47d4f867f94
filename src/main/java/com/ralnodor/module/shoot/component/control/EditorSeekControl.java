/*
 * Plays a video through an Aliyun editor on a SurfaceView and keeps a SeekBar and an overlay
 * control view in step with it. The constructor builds the editor with this object as its
 * callback, then wires surface taps to toggle playback and seek bar drags to seek. Editor
 * callbacks for progress and end are posted through the overlay view before they touch widgets.
 * The overlay is shown only by pausing. A freeze flag blocks play, resume, replay and tap
 * toggling, but not pause. The seek bar counts whole seconds, while the editor works in
 * milliseconds.
 */
package com.ralnodor.module.shoot.component.control;

import android.graphics.Color;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.SeekBar;

import butterknife.internal.DebouncingOnClickListener;

import com.aliyun.editor.EditorCallBack;
import com.aliyun.qupai.editor.AliyunIEditor;
import com.aliyun.qupai.editor.impl.AliyunEditorFactory;
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.licola.llogger.LLogger;

/**
 * 视频编辑组件
 */

public class EditorSeekControl extends EditorCallBack implements SeekBar.OnSeekBarChangeListener {

    protected AliyunIEditor aliyunIEditor;//视频编辑组件
    protected SurfaceView surfaceView;
    protected View viewControl;//控制状态View

    /**
     * Aliyun的时间单位是毫秒
     */
    private static final int TIME_UNIT = 1000;
    private boolean controlFreeze;

    /**
     * seekBar is final and is used by init(), so it must be assigned here, after the editor is
     * built and before init() runs.
     */
    public EditorSeekControl(Uri uri, SurfaceView surfaceView, View viewControl, SeekBar seekBar) {
        this.surfaceView = surfaceView;
        this.viewControl = viewControl;
        this.aliyunIEditor = onLoadEditor(uri, surfaceView);
        this.seekBar = seekBar;
        init();
    }

    private AliyunIEditor onLoadEditor(Uri uri, SurfaceView surfaceView) {
        // Passing this registers the class as the editor's callback, so onEnd and onPlayProgress
        // below receive its events.
        AliyunIEditor aliyunIEditor = AliyunEditorFactory.creatAliyunEditor(uri, this);
        // The surface stays invisible until onPlay makes it visible.
        surfaceView.setVisibility(View.INVISIBLE);
        aliyunIEditor.init(surfaceView, surfaceView.getContext().getApplicationContext());
        aliyunIEditor.setDisplayMode(VideoDisplayMode.SCALE);
        aliyunIEditor.setFillBackgroundColor(Color.BLACK);

        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                holder.setKeepScreenOn(true);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });

        return aliyunIEditor;
    }

    /**
     * Starts unfrozen with the overlay hidden; the seek bar begins at 0 until the first progress
     * callback sets its max.
     */
    private void init() {
        controlFreeze = false;
        viewControl.setVisibility(View.GONE);
        surfaceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                if (controlFreeze) {
                    return;
                }
                togglePlay();
            }
        });
        seekBar.setProgress(0);
        seekBar.setOnSeekBarChangeListener(this);
    }

    public AliyunIEditor getAliyunIEditor() {
        return aliyunIEditor;
    }

    /**
     * Chooses by the editor's own playing state: playing goes to onPause, which shows the overlay;
     * otherwise it goes to onResume, which hides it.
     */
    private void togglePlay() {
        if (aliyunIEditor.isPlaying()) {
            onPause();
        } else {
            onResume();
        }
    }

    /**
     * View.post runs the runnable on the UI thread, so editor callbacks can safely update the seek
     * bar and the overlay.
     */
    protected void postMain(Runnable runnable) {
        viewControl.post(runnable);
    }

    public void onPlay() {
        if (controlFreeze) {
            return;
        }
        surfaceView.setVisibility(View.VISIBLE);
        viewControl.setVisibility(View.GONE);
        aliyunIEditor.play();
    }

    /**
     * 重新开始播放
     */
    public void onReplay() {
        if (controlFreeze) {
            return;
        }
        viewControl.setVisibility(View.GONE);
        aliyunIEditor.replay();
    }

    public void onResume() {
        if (controlFreeze) {
            return;
        }
        viewControl.setVisibility(View.GONE);
        aliyunIEditor.resume();
    }

    /**
     * Not guarded by controlFreeze, so the seek bar drag handler can still pause a frozen player
     * and show the overlay.
     */
    public void onPause() {
        viewControl.setVisibility(View.VISIBLE);
        aliyunIEditor.pause();
    }

    /**
     * 冻结播放控制s
     *
     * @param controlFreeze 是否冻结
     */
    public void setControlFreeze(boolean controlFreeze) {
        // Freezing pauses without showing the overlay. Unfreezing calls onResume after the flag is
        // cleared, so its guard lets the resume through.
        this.controlFreeze = controlFreeze;
        if (controlFreeze) {
            viewControl.setVisibility(View.GONE);
            aliyunIEditor.pause();
        } else {
            onResume();
        }
    }

    public void onStop() {
        aliyunIEditor.stop();
    }

    public void onDestroy() {
        aliyunIEditor.onDestroy();
    }

    @Override
    public void onEnd(int state) {
        // When playback ends, the editor replays from the start, so the video loops.
        postMain(new Runnable() {

            @Override
            public void run() {
                aliyunIEditor.replay();
            }
        });
    }

    @Override
    public void onPlayProgress(final long currentPlayTime, final long currentStreamPlayTime) {
        postMain(new Runnable() {
            @Override
            public void run() {
                updateProgress(currentPlayTime, currentStreamPlayTime);
            }
        });
    }

    @Override
    public void onError(int errorCode) {

    }

    @Override
    public void onDataReady() {

    }

    @Override
    public int onCustomRender(int srcTextureId, int width, int height) {
        return srcTextureId;
    }

    @Override
    public int onTextureRender(int srcTextureId, int width, int height) {
        return 0;
    }

    public interface OnPlayStateListener {

        void onVideoProgress(long playedTime, long duration);
    }

    private OnPlayStateListener onPlayStateListener;

    public void setOnPlayStateListener(OnPlayStateListener onPlayStateListener) {
        this.onPlayStateListener = onPlayStateListener;
    }

    /**
     * Example: a duration of 12500 ms gives a max of 12, and a play time of 7800 ms gives progress
     * 7. The max is reset only when the duration in seconds changes.
     */
    private void updateProgress(final long playTime, long streamPlayTime) {
        int maxProgress = seekBar.getMax();//得到秒
        int durationSecond = (int) aliyunIEditor.getDuration() / TIME_UNIT;
        if (maxProgress != durationSecond) {
            seekBar.setMax(durationSecond);
        }
        int progress = (int) (playTime / TIME_UNIT);
        seekBar.setProgress(progress);

        if (onPlayStateListener != null) {
            // The listener gets the played time and the total duration, both in milliseconds.
            onPlayStateListener.onVideoProgress(playTime, aliyunIEditor.getDuration());
        }
    }

    private final SeekBar seekBar;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Only user drags seek. The setProgress calls in updateProgress arrive with fromUser
        // false, so they cause no seek back. Progress 7 seeks to 7000 ms.
        if (fromUser) {
            aliyunIEditor.seek(progress * TIME_UNIT);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        LLogger.d();
        // Playback pauses while the thumb is dragged and resumes on release. onResume keeps a
        // frozen player paused.
        onPause();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        LLogger.d();
        onResume();
    }
}
