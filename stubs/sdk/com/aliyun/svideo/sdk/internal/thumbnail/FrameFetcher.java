/*
 * Part of the Aliyun short-video SDK stand-in (no registry serves the SDK): the thumbnail fetcher
 * behind both SDK generations' fetcher types. A thumbnail is a bitmap of the requested size, centre
 * cropped from the clip's frame at that time (an image clip's picture, a video frame the platform's
 * retriever decodes); when no frame can be decoded (e.g. the recorder stand-in's clip files) it is
 * a grey card showing the time. Results come on the main thread, one per requested time.
 */
package com.aliyun.svideo.sdk.internal.thumbnail;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.querrorcode.AliyunErrorCode;
import com.aliyun.svideo.sdk.internal.project.ProjectConfig;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

public final class FrameFetcher {

    public interface Listener {

        void onFrame(Bitmap bitmap, long time);

        void onError(int errorCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ProjectConfig sources = new ProjectConfig();
    private int width;
    private int height;
    private boolean released;

    /** A part of a video file, start and end in ms. */
    public int addVideoSource(String path, long start, long end) {
        if (path == null || !new File(path).isFile()) {
            return AliyunErrorCode.ERROR_FILE_NOT_FOUND;
        }
        if (end <= start) {
            return AliyunErrorCode.ERROR_INVALID_ARGUMENT;
        }
        sources.clips.add(new ProjectConfig.Clip(path, false, start, end - start));
        return AliyunErrorCode.OK;
    }

    public int fromProject(String projectPath) {
        try {
            sources.clips.addAll(ProjectConfig.read(projectPath).clips);
            return AliyunErrorCode.OK;
        } catch (IOException e) {
            return AliyunErrorCode.ERROR_FILE_NOT_FOUND;
        }
    }

    public int setSize(int width, int height) {
        if (width <= 0 || height <= 0) {
            return AliyunErrorCode.ERROR_INVALID_ARGUMENT;
        }
        this.width = width;
        this.height = height;
        return AliyunErrorCode.OK;
    }

    public int request(long[] times, final Listener listener) {
        final int check = released ? AliyunErrorCode.ERROR_INVALID_STATE
                : sources.clips.isEmpty() ? AliyunErrorCode.ERROR_FILE_NOT_FOUND
                : width <= 0 ? AliyunErrorCode.ERROR_INVALID_ARGUMENT
                : AliyunErrorCode.OK;
        if (check != AliyunErrorCode.OK) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(check);
                }
            });
            return check;
        }
        for (final long time : times) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!released) {
                        listener.onFrame(frameAt(time), time);
                    }
                }
            });
        }
        return AliyunErrorCode.OK;
    }

    public long getTotalDuration() {
        return sources.getDuration();
    }

    public void release() {
        released = true;
        handler.removeCallbacksAndMessages(null);
    }

    private Bitmap frameAt(long time) {
        int index = sources.clipIndexAt(time);
        ProjectConfig.Clip clip = sources.clips.get(index);
        long clipTime = clip.start + Math.max(0, time - sources.clipBeginOf(index));
        Bitmap frame = clip.image ? BitmapFactory.decodeFile(clip.path) : videoFrame(clip.path, clipTime);

        Bitmap thumbnail = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(thumbnail);
        if (frame != null && frame.getWidth() > 0 && frame.getHeight() > 0) {
            // centre crop: the largest part of the frame with the thumbnail's aspect ratio
            float scale = Math.min(frame.getWidth() / (float) width, frame.getHeight() / (float) height);
            int cropWidth = Math.round(width * scale);
            int cropHeight = Math.round(height * scale);
            int left = (frame.getWidth() - cropWidth) / 2;
            int top = (frame.getHeight() - cropHeight) / 2;
            canvas.drawBitmap(frame, new Rect(left, top, left + cropWidth, top + cropHeight),
                    new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
        } else {
            canvas.drawColor(Color.DKGRAY);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(Math.max(8, Math.min(width, height) / 5f));
            canvas.drawText(String.format(Locale.US, "%d:%02d", time / 60000, time / 1000 % 60),
                    width / 2f, height / 2f, paint);
        }
        return thumbnail;
    }

    private static Bitmap videoFrame(String path, long timeMs) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing held
            }
        }
    }
}
