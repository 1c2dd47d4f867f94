/*
 * The target screen of a shared-element transition. Its image is tagged with the transition name
 * "share" to pair with the launching screen's view. It reports the theme's colorPrimary and window
 * transition attributes through toasts and logs. When EXTRA_DELAY is positive, the enter
 * transition is postponed and started after half the delay. At the full delay, the container's
 * left and right padding are removed.
 */
package com.ralnodor.module.shoot.presenter.test;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.ralnodor.module.shoot.R;

public class TransitionDestActivity extends AppCompatActivity {

    /**
     * Delay in milliseconds. Zero or absent means no postponing.
     */
    public static final String EXTRA_DELAY = "EXTRA_DELAY";

    private static final String TAG = TransitionDestActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shoot_activity_transition_dest);

        // Excluding the system bar backgrounds keeps them from animating with the content.
        // getEnterTransition exists from Lollipop on and is null when the theme sets none.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getWindow().getEnterTransition() != null) {
            getWindow().getEnterTransition().excludeTarget(android.R.id.statusBarBackground, true)
                    .excludeTarget(android.R.id.navigationBarBackground, true);
        }
        boolean hasFeature = getWindow().hasFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        Log.d(TAG, "has transition " + hasFeature);
        try {
            TypedValue typedValue = new TypedValue();
            // With resolveRefs true, a reference is followed to its final value, so data holds the
            // color when colorPrimary resolves to one.
            if (getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true)) {
                findViewById(R.id.view_1).setBackgroundColor(typedValue.data);
            } else {
                Toast.makeText(this, "colorPrimary not found", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // One TypedValue serves both lookups; each resolveAttribute call overwrites it.
            TypedValue typedValue = new TypedValue();
            if (getTheme().resolveAttribute(android.R.attr.windowContentTransitions, typedValue, true)) {
                Toast.makeText(this, "windowContentTransitions is " + typedValue.data, Toast.LENGTH_SHORT).show();
                Log.d(TAG, "windowContentTransitions is " + typedValue.data);
            } else {
                Toast.makeText(this, "windowContentTransitions not found", Toast.LENGTH_SHORT).show();
            }
            if (getTheme().resolveAttribute(android.R.attr.windowActivityTransitions, typedValue, true)) {
                Toast.makeText(this, "windowActivityTransitions is " + typedValue.data, Toast.LENGTH_SHORT).show();
                Log.d(TAG, "windowActivityTransitions is " + typedValue.data);
            } else {
                Toast.makeText(this, "windowActivityTransitions not found", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ImageView view = findViewById(R.id.img_target);
        // The launching side must give its view the same transition name, or no shared element is
        // matched.
        ViewCompat.setTransitionName(view, "share");
        view.setImageResource(R.drawable.mywork_img_none);
        long delay = getIntent().getLongExtra(EXTRA_DELAY, 0);
        if (delay > 0) {
            // Postponing hides the entering content until supportStartPostponedEnterTransition
            // runs, so that call must always be scheduled. With a delay of 1000, the transition
            // starts at 500 ms.
            supportPostponeEnterTransition();
            findViewById(R.id.img_target).postDelayed(new Runnable() {
                @Override
                public void run() {
                    supportStartPostponedEnterTransition();
                }
            }, delay / 2);
            // At the full delay, after the transition has begun, the container's left and right
            // padding drop to zero while top and bottom keep theirs.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    View container = findViewById(R.id.container);
                    container.setPadding(0, container.getPaddingTop(), 0, container.getPaddingBottom());
                }
            }, delay);
        }
    }
}
