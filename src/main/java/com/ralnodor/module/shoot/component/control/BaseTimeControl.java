/*
 * Wraps an Aliyun editor that plays a video Uri into a SurfaceView, with a control overlay view
 * shown while paused. Construction creates, configures and starts the editor, then hides the
 * overlay and wires debounced taps on the surface to pause or resume. As the editor's callback, it
 * loops playback by replaying on onEnd. Subclasses override the progress callbacks and use
 * postMain to reach the UI thread.
 */
package com.ralnodor.module.shoot.component.control;

import android.net.Uri;
import android.view.SurfaceView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.aliyun.editor.EditorCallBack;
import com.aliyun.qupai.editor.AliyunIEditor;
import com.aliyun.qupai.editor.impl.AliyunEditorFactory;
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;

/**
 * 播放时间条控制器
 */
public abstract class BaseTimeControl extends EditorCallBack {

    protected View viewControl;
    protected SurfaceView surfaceView;

    protected AliyunIEditor aliyunIEditor;
    protected Uri uri;

    /**
     * When false, surface taps are ignored and onPause keeps the overlay hidden.
     */
    private boolean controlResponse;

    public BaseTimeControl(Uri uri, SurfaceView surfaceView, View viewControl) {
        this.uri = uri;
        this.surfaceView = surfaceView;
        this.viewControl = viewControl;

        // The editor is built before init and before any subclass constructor body runs, so
        // subclasses can read its duration in their constructors.
        this.aliyunIEditor = onLoadEditor(uri, surfaceView);
        init();
    }

    private AliyunIEditor onLoadEditor(Uri uri, SurfaceView surfaceView) {
        // Registers this object as the editor callback, so progress and end events reach the
        // overrides below.
        AliyunIEditor aliyunIEditor = AliyunEditorFactory.creatAliyunEditor(uri, this);
        aliyunIEditor.init(surfaceView, surfaceView.getContext().getApplicationContext());
        aliyunIEditor.setDisplayMode(VideoDisplayMode.SCALE);
        aliyunIEditor.setFillBackgroundColor(0xFF000000);
        // Playback begins as soon as the control is constructed.
        aliyunIEditor.play();
        return aliyunIEditor;
    }

    private void init() {
        controlResponse = true;
        viewControl.setVisibility(View.GONE);

        surfaceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (controlResponse) {
                    togglePlay();
                }
            }
        });
    }

    public AliyunIEditor getAliyunIEditor() {
        return aliyunIEditor;
    }

    public Uri getUri() {
        return uri;
    }

    private void togglePlay() {
        if (aliyunIEditor.isPlaying()) {
            onPause();
        } else {
            onResume();
        }
    }

    /**
     * View.post runs r on the UI thread, which lets editor callbacks touch views.
     */
    protected void postMain(Runnable r) {
        viewControl.post(r);
    }

    public void onReplay() {
        viewControl.setVisibility(View.GONE);
        aliyunIEditor.replay();
    }

    public void onResume() {
        viewControl.setVisibility(View.GONE);
        aliyunIEditor.resume();
    }

    /**
     * The editor pauses either way; only the overlay depends on controlResponse.
     */
    public void onPause() {
        if (controlResponse) {
            viewControl.setVisibility(View.VISIBLE);
        }
        aliyunIEditor.pause();
    }

    public void setControlResponse(boolean controlResponse) {
        this.controlResponse = controlResponse;
    }

    public void onStop() {
        aliyunIEditor.stop();
    }

    public void onDestroy() {
        aliyunIEditor.onDestroy();
    }

    @Override
    public void onPlayProgress(long currentTime, long effectTime) {
        // 播放进度
    }

    @Override
    public void onDataReady() {
        // 数据已经准备好了
    }

    @Override
    public int onTextureRender(int textureId, int width, int height) {
        return 0;
    }

    @Override
    public int onCustomRender(int textureId, int width, int height) {
        return textureId;
    }

    @Override
    public void onError(int errorCode) {
        //错误回调
    }

    /**
     * Restarts from the beginning whenever playback ends, so the video loops; the restart is
     * posted to the UI thread through postMain.
     */
    @Override
    public void onEnd(int state) {
        postMain(new Runnable() {
            @Override
            public void run() {
                aliyunIEditor.replay();
            }
        });
    }
}
