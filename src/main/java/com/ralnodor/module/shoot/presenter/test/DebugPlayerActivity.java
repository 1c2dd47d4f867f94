/*
 * Minimal player test screen: a button starts playback of one fixed video URL on a TextureView
 * through SingleTextureVideoPlayerControl. Resume and pause are forwarded to the control.
 */
package com.ralnodor.module.shoot.presenter.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;

import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.component.player.SingleTextureVideoPlayerControl;
import com.ralnodor.module.shoot.component.player.VideoPlayerControl;

public class DebugPlayerActivity extends AppCompatActivity {

    private static final String URL = "http://video.example/sv/3ec3ef47-16ca86c6258/3ec3ef47-16ca86c6258.mp4";

    public static void start(Context context) {
        context.startActivity(new Intent(context, DebugPlayerActivity.class));
    }

    TextureView textureView;
    Button button;

    VideoPlayerControl control;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shoot_activity_debug);
        // The texture view must be found before the control is built, since the control receives
        // it in its constructor.
        textureView = (TextureView) findViewById(R.id.texture_view);

        control = new SingleTextureVideoPlayerControl(this,
                true,
                null,
                null,
                textureView);

        findViewById(R.id.btn).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Each debounced tap calls startPlay again with the same URL.
                control.startPlay(URL);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // super runs first in both callbacks, then the control is told of the change.
        control.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        control.onPause(false);
    }
}
