/*
 * Video player control that renders into one TextureView. The constructor registers a surface
 * listener that wraps the texture in a Surface for the inherited player when the texture appears.
 * The listener also tells the player about size changes and releases the Surface when the texture
 * is destroyed. Frame callbacks show the view, and a resetting stop hides it.
 */
package com.ralnodor.module.shoot.component.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.support.annotation.Nullable;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.SeekBar;

import com.licola.llogger.LLogger;

public class SingleTextureVideoPlayerControl extends VideoPlayerControl {

    protected final TextureView videoView;

    public SingleTextureVideoPlayerControl(Context context, boolean autoplay, @Nullable View playView, @Nullable SeekBar seekBar, TextureView videoView) {
        super(context, autoplay, playView, seekBar);
        this.videoView = videoView;

        // Must run after videoView is assigned, because it calls a method on it.
        initVideoSurface();
    }

    private void initVideoSurface() {
        videoView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            // The Surface handed to the player, kept so it can be released when the texture is
            // destroyed.
            private Surface surface;

            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                LLogger.d();
                // If no player exists when the texture appears, this listener creates no Surface
                // and sets none on the player.
                if (mPlayer != null) {
                    videoView.setKeepScreenOn(true);
                    surface = new Surface(surfaceTexture);
                    mPlayer.setVideoSurface(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
                LLogger.d(width, height);
                if (mPlayer != null) {
                    mPlayer.setSurfaceChanged();
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                LLogger.d();
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                // Returning true lets the TextureView release the SurfaceTexture.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

            }
        });
    }

    @Override
    protected void onFramePlay(String key, int count) {
        videoView.setVisibility(View.VISIBLE);
        // The view is shown either way; only the log below depends on the texture being available.
        if (!videoView.isAvailable()) {
            return;
        }
        LLogger.d(key, count);
    }

    @Override
    public void onStop(boolean isReset) {
        super.onStop(isReset);
        if (isReset) {
            // INVISIBLE hides the view while keeping its layout space.
            videoView.setVisibility(View.INVISIBLE);
        }
    }
}
