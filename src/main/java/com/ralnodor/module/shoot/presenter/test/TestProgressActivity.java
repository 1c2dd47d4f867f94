/*
 * A test screen that drives a DownloadProgressMask from a SeekBar. Each progress change becomes a
 * fraction of the bar's maximum and is passed to setProgress.
 */
package com.ralnodor.module.shoot.presenter.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.SeekBar;

import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.component.view.DownloadProgressMask;

public class TestProgressActivity extends AppCompatActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, TestProgressActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shoot_activity_test_progress);

        DownloadProgressMask mask = findViewById(R.id.mask_view);
        SeekBar seekBar = findViewById(R.id.seekbar);
        // Called for both user drags and programmatic changes; fromUser is ignored.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Float math keeps the fraction: progress 25 of max 100 gives 0.25, where integer
                // division would give 0 until the bar is full.
                float value = progress * 1.0f / seekBar.getMax();
                mask.setProgress(value);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }
}
