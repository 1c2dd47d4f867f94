/*
 * Keeps a SeekBar in step with editor playback, with one bar step per TIME_UNIT of editor time.
 * Editor progress moves the bar on the UI thread, user drags seek the editor, and touching the bar
 * pauses playback until release.
 */
package com.ralnodor.module.shoot.component.control;

import android.net.Uri;
import android.view.SurfaceView;
import android.view.View;
import android.widget.SeekBar;

import com.licola.llogger.LLogger;

/**
 * 带拖动条的时间控制器
 */
public class TimeSeekControl extends BaseTimeControl implements SeekBar.OnSeekBarChangeListener {

    private static final int TIME_UNIT = 1000;

    private SeekBar seekBar;

    protected long totalDuration;

    private OnSeekChangeListener seekChangeListener;

    public TimeSeekControl(Uri uri, SurfaceView surfaceView, View viewControl, SeekBar seekBar) {
        super(uri, surfaceView, viewControl);
        // Integer division truncates: a duration of 5500 gives a bar max of 5.
        this.totalDuration = aliyunIEditor.getDuration() / TIME_UNIT;
        this.seekBar = seekBar;
        init();
    }

    private void init() {
        seekBar.setMax((int) totalDuration);
        seekBar.setProgress(0);
        seekBar.setOnSeekBarChangeListener(this);
    }

    private void updateProgress(long currentPlayTime) {
        int progress = (int) (currentPlayTime / TIME_UNIT);
        seekBar.setProgress(progress);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Example: progress 3 maps back to time 3000.
        int time = progress * TIME_UNIT;

        // Only drags seek. Bar updates from updateProgress arrive here with fromUser false, so
        // playback does not seek itself, while the listener hears both kinds.
        if (fromUser) {
            aliyunIEditor.seek(time);
        }

        if (seekChangeListener != null) {
            seekChangeListener.onSeekChange(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        LLogger.d();
        onPause();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        LLogger.d();
        onResume();
    }

    /**
     * Editor progress is posted to the UI thread before it touches the SeekBar.
     */
    @Override
    public void onPlayProgress(final long currentPlayTime, long duration) {
        super.onPlayProgress(currentPlayTime, duration);
        // 播放进度
        postMain(new Runnable() {
            @Override
            public void run() {
                updateProgress(currentPlayTime);
            }
        });
    }

    public void setSeekChangeListener(OnSeekChangeListener seekChangeListener) {
        this.seekChangeListener = seekChangeListener;
    }

    public interface OnSeekChangeListener {
        void onSeekChange(int progress);
    }
}
