/*
 * Lazily creates three process-wide ExoPlayer disk caches, for long video, short video and audio.
 * Each cache lives in its own folder under the app's external cache directory and has its own
 * least-recently-used size cap. All three share one database provider created on first use.
 * Creation uses double-checked locking on the class lock, so concurrent first callers get the same
 * instance, which matters because ExoPlayer allows only one SimpleCache per folder at a time.
 */
package com.ralnodor.module.shoot.component.exoplayer;

import android.content.Context;

import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;

public class ExoCache {

    /**
     * Guarded by the ExoCache.class lock through the static synchronized getter, which is the same
     * lock the cache getters take, so nesting the calls is reentrant.
     */
    private static CacheDatabaseProvider cacheDatabaseProvider;

    /**
     * volatile so the unlocked null check in each getter sees a fully constructed cache published
     * by another thread.
     */
    private static volatile SimpleCache videoCache;
    private static volatile SimpleCache shortVideoCache;
    private static volatile SimpleCache audioCache;

    /**
     * 视频缓存大小 2GB
     */
    private static final long VIDEO_CACHE_SIZE = 2 * 1024 * 1024 * 1024L;

    /**
     * 短视频缓存大小 500M
     */
    private static final long SHORT_VIDEO_CACHE_SIZE = 500 * 1024 * 1024L;

    /**
     * 音频缓存大小 200M
     */
    private static final long AUDIO_CACHE_SIZE = 200 * 1024 * 1024L;

    private static final String VIDEO_FOLDER = "exo_video_cache";

    private static final String SHORT_VIDEO_FOLDER = "exo_short_video_cache";

    private static final String AUDIO_FOLDER = "exo_audio_cache";

    public static synchronized CacheDatabaseProvider getCacheDatabaseProvider(Context context) {
        if (cacheDatabaseProvider == null) {
            cacheDatabaseProvider = new CacheDatabaseProvider(context);
        }
        return cacheDatabaseProvider;
    }

    public static Cache getVideoCache(Context context) {
        if (videoCache == null) {
            synchronized (ExoCache.class) {
                if (videoCache == null) {
                    // The long suffix on the size constant matters: 2 * 1024 * 1024 is 2097152 as
                    // an int, and multiplying by 1024L then gives 2147483648 bytes in long
                    // arithmetic, one more than Integer.MAX_VALUE.
                    videoCache = new SimpleCache(new File(context.getExternalCacheDir(), VIDEO_FOLDER), new LeastRecentlyUsedCacheEvictor(VIDEO_CACHE_SIZE), getCacheDatabaseProvider(context));
                }
            }
        }
        return videoCache;
    }

    public static Cache getShortVideoCache(Context context) {
        if (shortVideoCache == null) {
            synchronized (ExoCache.class) {
                if (shortVideoCache == null) {
                    shortVideoCache = new SimpleCache(new File(context.getExternalCacheDir(), SHORT_VIDEO_FOLDER), new LeastRecentlyUsedCacheEvictor(SHORT_VIDEO_CACHE_SIZE), getCacheDatabaseProvider(context));
                }
            }
        }
        return shortVideoCache;
    }

    public static Cache getAudioCache(Context context) {
        if (audioCache == null) {
            synchronized (ExoCache.class) {
                if (audioCache == null) {
                    audioCache = new SimpleCache(new File(context.getExternalCacheDir(), AUDIO_FOLDER), new LeastRecentlyUsedCacheEvictor(AUDIO_CACHE_SIZE), getCacheDatabaseProvider(context));
                }
            }
        }
        return audioCache;
    }

}
