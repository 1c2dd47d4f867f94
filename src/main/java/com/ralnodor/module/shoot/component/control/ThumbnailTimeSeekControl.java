/*
 * Adds a thumbnail strip to the seek-bar player. A fetcher for the same Uri is obtained after the
 * parent constructor has already started playback, and thumbnails fill thumbnailGroup when
 * loadThumbnailImage is called. onDestroy destroys the editor first, then releases the fetcher.
 */
package com.ralnodor.module.shoot.component.control;

import android.net.Uri;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.aliyun.svideo.sdk.external.thumbnail.AliyunIThumbnailFetcher;

/**
 * 带缩略图的拖动条
 */
public class ThumbnailTimeSeekControl extends TimeSeekControl {

    private ViewGroup thumbnailGroup;
    private AliyunIThumbnailFetcher thumbnailFetcher;

    public ThumbnailTimeSeekControl(Uri uri, SurfaceView surfaceView, View viewControl, SeekBar seekBar, ViewGroup thumbnailGroup) {
        super(uri, surfaceView, viewControl, seekBar);
        this.thumbnailGroup = thumbnailGroup;
        this.thumbnailFetcher = ThumbnailTimeHelper.getThumbnailFetcher(uri);
    }

    public void loadThumbnailImage() {
        ThumbnailTimeHelper.loadThumbnailImage(thumbnailGroup, thumbnailFetcher);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded so a null fetcher is skipped.
        if (thumbnailFetcher != null) {
            thumbnailFetcher.release();
        }
    }
}
