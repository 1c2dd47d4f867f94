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
        // Ten frames spread over the video fill the strip, each as wide as a tenth of it.
        final ImageView[] images = new ImageView[10];
        thumbnailGroup.removeAllViews();
        for (int i = 0; i < images.length; i++) {
            images[i] = new ImageView(thumbnailGroup.getContext());
            images[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
            thumbnailGroup.addView(images[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        ThumbnailTimeHelper.fetchThumbnailImage(thumbnailFetcher, 90, 160, Math.max(1, totalDuration * 1000 / images.length), images.length, new ThumbnailTimeHelper.OnThumbnailImageCallback() {
            @Override
            public void onThumbnail(Bitmap bitmap, int index, long thumbnailTimeMillis) {
                if (index < images.length) {
                    images[index].setImageBitmap(bitmap);
                }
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
