/*
 * Binds the recording screen's views to fields of the VideoRecordViewAty activity and routes touch
 * and click events from six of them to its handler methods, following ButterKnife's Unbinder
 * contract. The constructor looks up each id under one root view, casts it to the field's type and
 * stores it on the target. Views that carry a listener are also kept in this class's own fields.
 * unbind must be called once, after binding, to null the target's fields and detach those
 * listeners; a second call throws.
 */
package com.ralnodor.module.shoot.presenter.recorder;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.ralnodor.base.commonality.view.widget.SquareFrameLayout;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.component.view.widget.AliyunSVideoGlSurfaceView;

public class VideoRecordViewAty_ViewBinding implements Unbinder {

    /**
     * Activity being bound. The constructor sets it and unbind clears it, and unbind uses null
     * here to detect a repeated call.
     */
    private VideoRecordViewAty target;

    /**
     * These views got a listener. They are held apart from the target's fields so unbind can still
     * detach the listeners after it has nulled those fields.
     */
    private View surfaceTouchView;
    private View cameraTurnView;
    private View flashlightView;
    private View recordOperateView;
    private View recordOperateLeftView;
    private View recordOperateRightView;

    @UiThread
    public VideoRecordViewAty_ViewBinding(VideoRecordViewAty target) {
        // Uses the window's decor view as root, so every id is searched in the whole activity
        // layout. Call this only after the content view is set, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    @SuppressLint("ClickableViewAccessibility")
    public VideoRecordViewAty_ViewBinding(final VideoRecordViewAty target, View source) {
        this.target = target;

        // Each findRequired call throws an IllegalStateException quoting its description string
        // when the id is missing under source. The AsType and castView calls also throw when the
        // view is not of the given class. So a layout change that drops or retypes a view fails
        // here, at binding time, rather than later as a null field.
        target.layoutSurfaceGroup = Utils.findRequiredViewAsType(source,
                R.id.layout_surface_group, "field 'layoutSurfaceGroup'", SquareFrameLayout.class);
        // Looked up once as a plain View so the same instance can both fill surfaceView and take
        // the touch listener. The description names both uses so the error message is clear.
        View surfaceTouch = Utils.findRequiredView(source, R.id.surfaceView,
                "field 'surfaceView' and method 'onSurfaceTouch'");
        target.surfaceView = Utils.castView(surfaceTouch, R.id.surfaceView,
                "field 'surfaceView'", AliyunSVideoGlSurfaceView.class);
        surfaceTouchView = surfaceTouch;
        // The listener returns whatever the target returns, so onSurfaceTouch returning true
        // consumes the event and false leaves it unconsumed.
        surfaceTouch.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.onSurfaceTouch(p0, p1);
            }
        });
        target.layoutOverMaskGroup = Utils.findRequiredViewAsType(source,
                R.id.layout_mask_over_group, "field 'layoutOverMaskGroup'", ViewGroup.class);
        target.lottieView = Utils.findRequiredViewAsType(source, R.id.lottie_view,
                "field 'lottieView'", LottieAnimationView.class);
        target.ivRecordActionMask = Utils.findRequiredViewAsType(source,
                R.id.iv_record_action_mask, "field 'ivRecordActionMask'", ImageView.class);
        target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left,
                "field 'ivToolbarLeft'", ImageView.class);
        target.layoutToolbarLeft = Utils.findRequiredViewAsType(source,
                R.id.layout_toolbar_left, "field 'layoutToolbarLeft'", FrameLayout.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title,
                "field 'tvToolbarTitle'", TextView.class);
        target.toolbarCenter = Utils.findRequiredViewAsType(source, R.id.toolbar_center,
                "field 'toolbarCenter'", LinearLayout.class);
        target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right,
                "field 'tvToolbarRight'", TextView.class);
        target.ivToolbarRight = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_right,
                "field 'ivToolbarRight'", ImageView.class);
        target.layoutToolbarRight = Utils.findRequiredViewAsType(source,
                R.id.layout_toolbar_right, "field 'layoutToolbarRight'", FrameLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'",
                Toolbar.class);
        target.layoutToolbarGroup = Utils.findRequiredViewAsType(source,
                R.id.layout_toolbar_group, "field 'layoutToolbarGroup'", FrameLayout.class);
        target.layoutToolbarRoot = Utils.findRequiredViewAsType(source,
                R.id.layout_toolbar_root, "field 'layoutToolbarRoot'", LinearLayout.class);
        // The five clickable image views follow the same pattern. Each is found once, cast into
        // its target field, remembered in a field of this class for unbind, and given a click
        // listener.
        View cameraTurn = Utils.findRequiredView(source, R.id.iv_recorder_camera_turn,
                "field 'ivRecorderCameraTurn' and method 'onOtherActionCameraClick'");
        target.ivRecorderCameraTurn = Utils.castView(cameraTurn,
                R.id.iv_recorder_camera_turn, "field 'ivRecorderCameraTurn'",
                ImageView.class);
        cameraTurnView = cameraTurn;
        // DebouncingOnClickListener drops clicks on any debounced view until a runnable posted
        // after this click runs on the main thread. A quick double tap on camera switch,
        // flashlight or the record buttons therefore reaches the activity once.
        cameraTurn.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onOtherActionCameraClick(p0);
            }
        });
        View flashlight = Utils.findRequiredView(source, R.id.iv_recorder_flashlight,
                "field 'ivRecorderFlashlight' and method 'onOtherActionFlashLightClick'");
        target.ivRecorderFlashlight = Utils.castView(flashlight,
                R.id.iv_recorder_flashlight, "field 'ivRecorderFlashlight'",
                ImageView.class);
        flashlightView = flashlight;
        flashlight.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onOtherActionFlashLightClick(p0);
            }
        });
        target.layoutRecordTopOperate = Utils.findRequiredViewAsType(source,
                R.id.layout_record_top_operate, "field 'layoutRecordTopOperate'",
                LinearLayout.class);
        View recordOperate = Utils.findRequiredView(source, R.id.iv_record_operate,
                "field 'ivRecordOperate' and method 'onRecordMainClick'");
        target.ivRecordOperate = Utils.castView(recordOperate,
                R.id.iv_record_operate, "field 'ivRecordOperate'", ImageView.class);
        recordOperateView = recordOperate;
        recordOperate.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onRecordMainClick(p0);
            }
        });
        target.tvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time,
                "field 'tvRecordTime'", TextView.class);
        View recordOperateLeft = Utils.findRequiredView(source, R.id.iv_record_operate_left,
                "field 'ivRecordOperateLeft' and method 'onRecordActionLeftClick'");
        target.ivRecordOperateLeft = Utils.castView(recordOperateLeft,
                R.id.iv_record_operate_left, "field 'ivRecordOperateLeft'",
                ImageView.class);
        recordOperateLeftView = recordOperateLeft;
        recordOperateLeft.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onRecordActionLeftClick(p0);
            }
        });
        View recordOperateRight = Utils.findRequiredView(source, R.id.iv_record_operate_right,
                "field 'ivRecordOperateRight' and method 'onRecordActionRightClick'");
        target.ivRecordOperateRight = Utils.castView(recordOperateRight,
                R.id.iv_record_operate_right, "field 'ivRecordOperateRight'",
                ImageView.class);
        recordOperateRightView = recordOperateRight;
        recordOperateRight.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onRecordActionRightClick(p0);
            }
        });
        // The remaining containers and the progress bar are bound without listeners, so unbind
        // only has to null their fields.
        target.layoutRecordBottomOperate = Utils.findRequiredViewAsType(source,
                R.id.layout_record_bottom_operate, "field 'layoutRecordBottomOperate'",
                RelativeLayout.class);
        target.layoutRecordAnchorGroup = Utils.findRequiredViewAsType(source,
                R.id.layout_record_anchor_group, "field 'layoutRecordAnchorGroup'",
                FrameLayout.class);
        target.progressBarTimeLine = Utils.findRequiredViewAsType(source,
                R.id.progress_bar_time_line, "field 'progressBarTimeLine'", ProgressBar.class);
        target.layoutRecordTimeLineGroup = Utils.findRequiredViewAsType(source,
                R.id.layout_record_time_line_group, "field 'layoutRecordTimeLineGroup'",
                FrameLayout.class);
        target.layoutRecordHintGroup = Utils.findRequiredViewAsType(source,
                R.id.layout_record_hint_group, "field 'layoutRecordHintGroup'",
                LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        VideoRecordViewAty target = this.target;
        // Guards against a second unbind. Target is read into a local and cleared before anything
        // else, so any later call finds null and throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity drop its references to the bound views. Activity
        // code that reads them after unbind gets null.
        target.layoutSurfaceGroup = null;
        target.surfaceView = null;
        target.layoutOverMaskGroup = null;
        target.lottieView = null;
        target.ivRecordActionMask = null;
        target.ivToolbarLeft = null;
        target.layoutToolbarLeft = null;
        target.tvToolbarTitle = null;
        target.toolbarCenter = null;
        target.tvToolbarRight = null;
        target.ivToolbarRight = null;
        target.layoutToolbarRight = null;
        target.toolbar = null;
        target.layoutToolbarGroup = null;
        target.layoutToolbarRoot = null;
        target.ivRecorderCameraTurn = null;
        target.ivRecorderFlashlight = null;
        target.layoutRecordTopOperate = null;
        target.ivRecordOperate = null;
        target.tvRecordTime = null;
        target.ivRecordOperateLeft = null;
        target.ivRecordOperateRight = null;
        target.layoutRecordBottomOperate = null;
        target.layoutRecordAnchorGroup = null;
        target.progressBarTimeLine = null;
        target.layoutRecordTimeLineGroup = null;
        target.layoutRecordHintGroup = null;

        // Each anonymous listener captures target. A view that outlives this binding would
        // otherwise keep the activity reachable and could still call its handlers.
        surfaceTouchView.setOnTouchListener(null);
        surfaceTouchView = null;
        cameraTurnView.setOnClickListener(null);
        cameraTurnView = null;
        flashlightView.setOnClickListener(null);
        flashlightView = null;
        recordOperateView.setOnClickListener(null);
        recordOperateView = null;
        recordOperateLeftView.setOnClickListener(null);
        recordOperateLeftView = null;
        recordOperateRightView.setOnClickListener(null);
        recordOperateRightView = null;
    }
}
