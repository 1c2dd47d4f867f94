/*
 * Builds progressive ExoPlayer media sources for MP4 and MP3 links, reading through a disk cache
 * when one is given. Several links can be joined into one source. The String overload parses the
 * link and delegates to the Uri overload, and the array overload reuses that path for a single
 * link but builds one shared data source factory when there are several. stateString turns player
 * state codes into log labels.
 */
package com.ralnodor.module.shoot.component.exoplayer;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

public class ExoUtils {
    public static final boolean CACHE_DISABLED = false;

    public static MediaSource createMediaSource(Context context, String link, @Nullable Cache cache) {
        return createMediaSource(context, Uri.parse(link), cache);
    }

    public static MediaSource createMediaSource(Context context, Uri uri, @Nullable Cache cache) {
        DefaultDataSourceFactory defaultDataSourceFactory =
                new DefaultDataSourceFactory(context, Util.getUserAgent(context, context.getPackageName()));
        DataSource.Factory dataSourceFactory = defaultDataSourceFactory;
        // With a cache, cached spans are read from disk and the remaining bytes are fetched
        // through the default factory and written to the cache; a null cache means every read goes
        // upstream.
        if (cache != null) {
            dataSourceFactory = new CacheDataSourceFactory(
                    cache,
                    defaultDataSourceFactory);
        }
        MediaSource videoSource =
                (new ProgressiveMediaSource.Factory(
                        dataSourceFactory,
                        new MpegExtractorsFactory()))
                        .createMediaSource(uri);

        return videoSource;
    }

    public static MediaSource createMediaSource(Context context, Uri[] uri, @Nullable Cache cache) {
        // An empty array throws, and a single link skips the concatenation wrapper, returning the
        // same source the Uri overload would.
        if (uri.length == 0) {
            throw new IllegalArgumentException("播放链接不能为空");
        } else if (uri.length == 1) {
            return createMediaSource(context, uri[0], cache);
        }

        DefaultDataSourceFactory defaultDataSourceFactory =
                new DefaultDataSourceFactory(context, Util.getUserAgent(context, context.getPackageName()));
        DataSource.Factory dataSourceFactory = defaultDataSourceFactory;
        if (cache != null) {
            dataSourceFactory = new CacheDataSourceFactory(
                    cache,
                    defaultDataSourceFactory);
        }

        MediaSource[] mediaSource = new MediaSource[uri.length];
        for (int i = 0; i < uri.length; i++) {
            mediaSource[i] = (new ProgressiveMediaSource.Factory(
                    dataSourceFactory,
                    new MpegExtractorsFactory()))
                    .createMediaSource(uri[i]);
        }
        // Plays the links back to back in array order as one timeline; for example, three URIs
        // give one source with three windows.
        return new ConcatenatingMediaSource(mediaSource);
    }

    public static String stateString(int state) {
        // Unknown codes fall through to default and return null.
        String stateString = null;
        switch (state) {
            case Player.STATE_IDLE:
                stateString = "idle";
                break;
            case Player.STATE_BUFFERING:
                stateString = "buffering";
                break;
            case Player.STATE_READY:
                stateString = "ready";
                break;
            case Player.STATE_ENDED:
                stateString = "ended";
                break;
            default:
                break;
        }
        return stateString;
    }
}
