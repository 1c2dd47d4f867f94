package com.ralnodor.module.shoot.component.control;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
        // Created per URI and released in onDestroy once playback is torn down.
        this.thumbnailFetcher = ThumbnailTimeHelper.getThumbnailFetcher(uri);
    }

    public void loadThumbnailImage() {
        // The helper now fetches and leaves the views to its caller: one thumbnail a second, side by side in the group.
        final int count = (int) Math.max(totalDuration, 1);
        int size = Math.max(thumbnailGroup.getHeight(), 1);
        for (int i = 0; i < count; i++) {
            thumbnailGroup.addView(new ImageView(thumbnailGroup.getContext()), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        ThumbnailTimeHelper.fetchThumbnailImage(thumbnailFetcher, size, size, 1000, count, new ThumbnailTimeHelper.OnThumbnailImageCallback() {
            @Override
            public void onThumbnail(Bitmap bitmap, int index, long thumbnailTimeMillis) {
                ((ImageView) thumbnailGroup.getChildAt(index)).setImageBitmap(bitmap);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The editor is destroyed first, then the fetcher is released.
        if (thumbnailFetcher != null) {
            thumbnailFetcher.release();
        }
    }
}
