// Stand-in for the Aliyun player SDK's com.alivc.player.MediaPlayer (not served by any registry):
// the listener types and the scaling mode type this code uses.
package com.alivc.player;

public interface MediaPlayer {

    enum VideoScalingMode {
    }

    interface MediaPlayerPreparedListener {
        void onPrepared();
    }

    interface MediaPlayerFrameInfoListener {
        void onFrameInfoListener();
    }

    interface MediaPlayerSeekCompleteListener {
        void onSeekCompleted();
    }

    interface MediaPlayerCircleStartListener {
        void onCircleStart();
    }
}
