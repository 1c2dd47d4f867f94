/*
 * Builds the renderers for an ExoPlayer: one MediaCodec video renderer and one MediaCodec audio
 * renderer, created fresh on each call. Both use the default codec selector and report their
 * events on the handler and listeners the player passes in. The audio renderer writes through a
 * DefaultAudioSink built from the device's audio capabilities.
 */
package com.ralnodor.module.shoot.component.exoplayer;

import android.support.annotation.Nullable;

import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.audio.AudioCapabilities;
import com.google.android.exoplayer2.audio.AudioProcessor;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.audio.DefaultAudioSink;
import com.google.android.exoplayer2.audio.MediaCodecAudioRenderer;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.video.MediaCodecVideoRenderer;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.util.ArrayList;

public class AVRenderersFactory implements RenderersFactory {

  /**
   * Passed to the video renderer as its allowed joining time, in milliseconds, so 5000 means five
   * seconds.
   */
  public static final long DEFAULT_ALLOWED_VIDEO_JOINING_TIME_MS = 5000;

  /**
   * The video renderer reports dropped frames to its listener once this many, 50, have piled up.
   */
  protected static final int MAX_DROPPED_VIDEO_FRAME_COUNT_TO_NOTIFY = 50;

  private final android.content.Context context;

  public AVRenderersFactory(android.content.Context context) {
    // Only the application context is kept, so a factory that outlives an Activity does not hold
    // on to it.
    this.context = context.getApplicationContext();
  }

  @Override public Renderer[] createRenderers(android.os.Handler eventHandler,
      VideoRendererEventListener videoRendererEventListener,
      AudioRendererEventListener audioRendererEventListener, TextOutput textRendererOutput,
      MetadataOutput metadataRendererOutput) {

    ArrayList<Renderer> renderersList = new ArrayList<>();

    MediaCodecVideoRenderer videoRenderer = new MediaCodecVideoRenderer(context,
        MediaCodecSelector.DEFAULT, DEFAULT_ALLOWED_VIDEO_JOINING_TIME_MS, false,
        eventHandler, videoRendererEventListener, MAX_DROPPED_VIDEO_FRAME_COUNT_TO_NOTIFY);
    renderersList.add(videoRenderer);

    // The empty AudioProcessor array means no extra processors are chained in front of the sink.
    MediaCodecAudioRenderer audioRenderer = new MediaCodecAudioRenderer(context,
        MediaCodecSelector.DEFAULT, false, eventHandler,
        audioRendererEventListener,
        new DefaultAudioSink(AudioCapabilities.getCapabilities(context),
            new AudioProcessor[] {}));
    renderersList.add(audioRenderer);

    // The array holds the video renderer first and the audio renderer second; a zero-length array
    // lets toArray allocate one of the right size.
    return renderersList.toArray(new Renderer[0]);
  }
}
