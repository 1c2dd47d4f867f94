/*
 * A GLSurfaceView that ignores window visibility changes until setRenderer has stored a renderer,
 * so the base view's visibility handling runs only once rendering is configured.
 */
package com.ralnodor.module.shoot.component.view.widget;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class AliyunSVideoGlSurfaceView extends GLSurfaceView {

    private static final String TAG = AliyunSVideoGlSurfaceView.class.getName();

    private Renderer mRenderer;

    public AliyunSVideoGlSurfaceView(Context context) {
        super(context);
    }

    public AliyunSVideoGlSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        // Skip the GL thread handling until a renderer has been set
        if (mRenderer == null) {
            return;
        }
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    public void setRenderer(Renderer renderer) {
        super.setRenderer(renderer);
        // Set only after the base call returns; the base class throws if setRenderer is called
        // twice, so this field is set at most once per view.
        mRenderer = renderer;
    }
}
